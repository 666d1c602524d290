package com.google.android.gms.tasks;

/**
 * Receives the result of a task that succeeded.
 */
public interface SuccessListener<TResult> {
    /**
     * Called only for successful tasks, with the value that getResult returns.
     */
    void onSuccess(TResult result);
}
