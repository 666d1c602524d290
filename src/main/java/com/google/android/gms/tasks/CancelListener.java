/*
 * Passes a task's cancellation to a CancelCallback on the given executor. onComplete acts only on
 * canceled tasks: it checks under the lock that a callback is set, then queues a
 * CancelNotifyRunnable, which reads the callback through the static accessors and checks it again
 * under the same lock before calling onCancel.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

final class CancelListener implements TaskListener {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    private CancelCallback callback;

    public CancelListener(Executor executor, CancelCallback callback)
    {
        this.executor = executor;
        this.callback = callback;
    }

    static CancelCallback getCancelCallback(CancelListener listener) {
        return listener.callback;
    }

    static Object getLock(CancelListener listener) {
        return listener.lock;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isCanceled()) {
            synchronized (this.lock) {
                if (this.callback == null) {
                    return;
                }
            }

            this.executor.execute(new CancelNotifyRunnable(this));

            return ;
        }
    }
}
