package com.google.android.gms.tasks;

import util.Checks;

/**
 * The producer's side of a Task: it hands out the task and completes it once.
 */
public class CompletionSource<TResult> {

    /**
     * There is one task per source and every setter completes this same task, so only the first
     * completion takes effect.
     */
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Throws IllegalStateException if the task has already completed.
     */
    public void setResult(TResult result) {
        if (!task.complete(result, null, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Throws IllegalStateException if the task has already completed.
     */
    public void setException(Exception exception) {
        // A failed task must carry an exception: with a null one, isSuccessful would report it as
        // a success.
        if (!task.complete(null, Checks.checkNotNull(exception), false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Returns false, and leaves the task as it is, if the task has already completed.
     */
    public boolean setCanceled() {
        return task.complete(null, null, true);
    }
}
