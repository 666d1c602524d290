/*
 * Runs the continuation of a ContinuationTaskImpl and links the Task it returns back to that
 * object, so the completion source ends up with the returned task's outcome. Exceptions thrown by
 * the continuation settle the completion source directly instead.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

final class SuccessContinuationRunnable implements Runnable
{
    final ContinuationTaskImpl listener;
    final Task task;

    SuccessContinuationRunnable(ContinuationTaskImpl listener, Task task)
    {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Task continuationTask;

        try {
            continuationTask = (Task) ContinuationTaskImpl.getContinuation(this.listener).then(this.task);
        }catch(Exception e){
            // A RuntimeExecutionException with an Exception cause is unwrapped so the completion
            // source sees the underlying failure.
            if(e instanceof RuntimeExecutionException && e.getCause() instanceof Exception) {
                ContinuationTaskImpl.getCompletionSource(this.listener).setException((Exception) e.getCause());

                return ;
            }

            ContinuationTaskImpl.getCompletionSource(this.listener).setException(e);

            return ;
        }

        // A null Task is turned into a failure through onFailure, which sets a
        // NullPointerException on the completion source.
        if (continuationTask == null) {
            this.listener.onFailure(new NullPointerException("Continuation returned null"));

            return ;
        }

        // The three registrations together cover success, failure and cancellation of the returned
        // task, each forwarding to the same completion source.
        Executor executor = DirectExecutor.executor;
        continuationTask.addOnSuccessListener(executor, this.listener);
        continuationTask.addOnFailureListener(executor, this.listener);
        continuationTask.addOnCanceledListener(executor, this.listener);
    }
}
