package com.google.android.gms.tasks;

/**
 * Receives the exception of a task that failed; a canceled task does not count as failed.
 */
public interface FailureCallback {
    /**
     * e is the task's own exception, not wrapped in RuntimeExecutionException.
     */
    void onFailure(Exception e);
}
