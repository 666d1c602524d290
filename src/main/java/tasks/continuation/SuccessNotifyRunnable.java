package tasks.continuation;

/**
 * Delivers the completed task to the success callback on the listener's executor.
 */
final class SuccessNotifyRunnable implements Runnable
{
    final SuccessListener2 listener;
    final ReviewTask task;

    SuccessNotifyRunnable(SuccessListener2 listener, ReviewTask task)
    {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run()
    {
        // The callback is re-read under the lock since it may be null by the time this runs.
        synchronized (SuccessListener2.getLock(this.listener)) {
            if (SuccessListener2.getSuccessCallback(this.listener) != null) {
                SuccessListener2.getSuccessCallback(this.listener).onSuccess(this.task);
            }

            return ;
        }
    }
}
