package tasks.continuation;

/**
 * Receives the task itself once it completes, whether it succeeded, failed or was canceled.
 */
public interface SuccessCallback<TResult> {
    void onSuccess(ReviewTask<TResult> task);
}
