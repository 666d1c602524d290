package com.google.android.gms.tasks;

/**
 * Receives the task itself once it completes, whether it succeeded, failed or was canceled.
 */
public interface SuccessCallback<TResult> {
    /**
     * Calling getResult on the task here throws unless the task succeeded.
     */
    void onSuccess(Task<TResult> task);
}
