/*
 * Runs on the CancelListener's executor and calls its callback's onCancel while holding that
 * listener's lock, so the null check and the call see the same callback.
 */
package com.google.android.gms.tasks;

final class CancelNotifyRunnable implements Runnable
{
    final CancelListener listener;

    CancelNotifyRunnable(CancelListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        synchronized (CancelListener.getLock(this.listener)) {
            if (CancelListener.getCancelCallback(this.listener) != null) {
                CancelListener.getCancelCallback(this.listener).onCancel();
            }

            return ;
        }
    }
}
