/*
 * Passes a failed task's exception to a FailureCallback on the given executor. onComplete treats a
 * task as failed only when it is neither successful nor canceled. It then checks under the lock
 * that a callback is set and queues a FailureNotifyRunnable, which repeats that check under the
 * same lock.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

final class FailureListener implements TaskListener {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    private FailureCallback callback;

    public FailureListener(Executor executor, FailureCallback callback)
    {
        this.executor = executor;
        this.callback = callback;
    }

    static FailureCallback getFailureCallback(FailureListener listener) {
        return listener.callback;
    }

    static Object getLock(FailureListener listener) {
        return listener.lock;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            return ;
        }

        // Canceled tasks are skipped as well, so only failures reach the callback.
        if (task.isCanceled()) {
            return ;
        }

        synchronized (this.lock) {
            if (this.callback == null) {
                return;
            }
        }

        this.executor.execute(new FailureNotifyRunnable(this, task));
    }
}
