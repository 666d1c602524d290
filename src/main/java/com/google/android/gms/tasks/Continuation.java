package com.google.android.gms.tasks;

/**
 * Turns a completed task into the next value, which may itself be a task. An exception thrown
 * here fails the task that follows.
 */
public interface Continuation<TResult, TContinuationResult> {
    /**
     * May receive a failed task, and getResult on that task throws RuntimeExecutionException.
     */
    TContinuationResult then(Task<TResult> task) throws Exception;
}
