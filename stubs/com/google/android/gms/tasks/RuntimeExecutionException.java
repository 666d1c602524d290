// Stand-in for com.google.android.gms.tasks.RuntimeExecutionException (Play Services Tasks): what
// com.google.android.gms.tasks.Task.getResult() throws for a failed task, wrapping the task's exception.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
