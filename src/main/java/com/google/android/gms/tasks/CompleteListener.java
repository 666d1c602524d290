/*
 * Passes a successful task to a SuccessListener on the given executor. onComplete returns at once
 * for tasks that did not succeed. Otherwise it checks under the lock that a listener is set and
 * queues a CompleteNotifyRunnable holding the task, which repeats that check under the same lock
 * before delivering the result.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

final class CompleteListener implements TaskListener {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    private SuccessListener listener;

    public CompleteListener(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static SuccessListener getSuccessListener(CompleteListener completeListener) {
        return completeListener.listener;
    }

    static Object getLock(CompleteListener completeListener) {
        return completeListener.lock;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }

            this.executor.execute(new CompleteNotifyRunnable(this, task));

            return ;
        }
    }
}
