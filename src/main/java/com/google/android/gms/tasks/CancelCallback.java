package com.google.android.gms.tasks;

/**
 * Told when a task was canceled.
 */
public interface CancelCallback {
    /**
     * Called with no arguments on the executor given to addOnCanceledListener.
     */
    void onCancel();
}
