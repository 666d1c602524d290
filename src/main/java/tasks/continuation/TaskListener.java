package tasks.continuation;

/**
 * Told once when the task it was added to completes, whatever the outcome.
 */
interface TaskListener {
    void onComplete(ReviewTask task);
}
