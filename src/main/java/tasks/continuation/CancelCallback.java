package tasks.continuation;

/**
 * Told when a task was canceled.
 */
public interface CancelCallback {
    void onCancel();
}
