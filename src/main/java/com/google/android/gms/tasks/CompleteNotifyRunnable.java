/*
 * Runs on the CompleteListener's executor and, holding that listener's lock, rechecks the
 * SuccessListener before passing it the task's result. getResult is reached only for tasks that
 * CompleteListener saw as successful.
 */
package com.google.android.gms.tasks;

final class CompleteNotifyRunnable implements Runnable
{
    final CompleteListener listener;
    final Task task;

    CompleteNotifyRunnable(CompleteListener listener, Task task)
    {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompleteListener.getLock(this.listener)) {
            if (CompleteListener.getSuccessListener(this.listener) != null) {
                CompleteListener.getSuccessListener(this.listener).onSuccess(this.task.getResult());
            }

            return ;
        }
    }
}
