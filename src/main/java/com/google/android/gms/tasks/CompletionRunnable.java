/*
 * Runs a ContinuationListener's continuation against a finished task and settles the listener's
 * completion source with the outcome. A canceled task becomes a cancellation without calling the
 * continuation; otherwise the source gets the continuation's return value or the exception it
 * threw.
 */
package com.google.android.gms.tasks;

final class CompletionRunnable implements Runnable
{
    final ContinuationListener listener;
    final Task task;

    CompletionRunnable(ContinuationListener listener, Task task)
    {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Object result;

        if (this.task.isCanceled()) {
            ContinuationListener.getCompletionSource(this.listener).setCanceled();

            return ;
        }
        try {
            result = ContinuationListener.getContinuation(this.listener).then(this.task);
        }catch(Exception e){
            // A RuntimeExecutionException whose cause is an Exception is unwrapped, so the
            // completion source gets the underlying failure and not the wrapper; any other
            // exception is passed on as is.
            if(e instanceof RuntimeExecutionException && e.getCause() instanceof Exception) {
                ContinuationListener.getCompletionSource(this.listener).setException((Exception) e.getCause());

                return ;
            }
            ContinuationListener.getCompletionSource(this.listener).setException(e);

            return ;
        }

        ContinuationListener.getCompletionSource(this.listener).setResult(result);
    }
}
