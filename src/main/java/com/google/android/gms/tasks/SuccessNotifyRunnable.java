/*
 * Runs for an AnyOutcomeListener: holding that listener's lock, it rechecks the registered
 * callback and passes it the whole task rather than the task's result.
 */
package com.google.android.gms.tasks;

final class SuccessNotifyRunnable implements Runnable
{
    final AnyOutcomeListener listener;
    final Task task;

    SuccessNotifyRunnable(AnyOutcomeListener listener, Task task)
    {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run()
    {
        synchronized (AnyOutcomeListener.getLock(this.listener)) {
            if (AnyOutcomeListener.getSuccessCallback(this.listener) != null) {
                AnyOutcomeListener.getSuccessCallback(this.listener).onSuccess(this.task);
            }

            return ;
        }
    }
}
