/*
 * Passes a finished task to an executor, but only while a callback is set. The callback, and the
 * lock that guards the check for it, are exposed within the package by static accessors.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

final class AnyOutcomeListener implements TaskListener
{
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    private SuccessCallback callback;

    public AnyOutcomeListener(Executor executor, SuccessCallback callback)
    {
        this.executor = executor;
        this.callback = callback;
    }

    static SuccessCallback getSuccessCallback(AnyOutcomeListener listener) {
        return listener.callback;
    }

    static Object getLock(AnyOutcomeListener listener) {
        return listener.lock;
    }

    @Override
    public final void onComplete(Task task) {
        synchronized (this.lock) {
            if (this.callback == null) {
                return;
            }
        }

        // This is handed off after the lock is released, so the executor is never called while the
        // lock is held.
        this.executor.execute(new SuccessNotifyRunnable(this, task));
    }
}
