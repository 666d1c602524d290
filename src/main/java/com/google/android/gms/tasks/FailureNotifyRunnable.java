/*
 * Runs on the FailureListener's executor and, holding that listener's lock, rechecks the callback
 * before calling onFailure with the task's exception, passed through Checks.checkNotNull.
 * FailureListener queues this only for tasks that are neither successful nor canceled.
 */
package com.google.android.gms.tasks;

import util.Checks;

final class FailureNotifyRunnable implements Runnable
{
    final FailureListener listener;
    final Task task;

    FailureNotifyRunnable(FailureListener listener, Task task)
    {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run()
    {
        synchronized (FailureListener.getLock(this.listener)) {
            if (FailureListener.getFailureCallback(this.listener) != null) {
                FailureListener.getFailureCallback(this.listener).onFailure(Checks.checkNotNull(this.task.getException()));
            }

            return ;
        }
    }
}
