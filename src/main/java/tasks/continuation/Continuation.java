package tasks.continuation;

/**
 * Turns a completed task into the next value; for continueWithTask the value is itself a task.
 * An exception thrown here fails the task that continueWith returned.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(ReviewTask<TResult> task) throws Exception;
}
