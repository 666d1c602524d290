package com.google.android.gms.tasks;

/**
 * Told once when the task it was added to completes, whatever the outcome.
 */
interface TaskListener {
    /**
     * Called outside the task's lock, either during completion or when the listener is added to a
     * task that has already completed.
     */
    void onComplete(Task task);
}
