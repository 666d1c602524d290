/*
 * Chains a continuation that returns another Task. onComplete queues a SuccessContinuationRunnable
 * on the executor, which calls the continuation and then registers this same object as success,
 * failure and cancel listener on the returned task. Those three callbacks copy the inner task's
 * outcome into the shared completion source, so it ends with the inner task's result, exception or
 * cancellation, whichever that task reports.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

final class ContinuationTaskImpl<TResult, TContinuationResult> implements SuccessListener<TContinuationResult>, FailureCallback, CancelCallback, TaskListener
{
    private final Executor executor;
    private final Continuation continuation;
    private final CompletionSource completionSource;

    public ContinuationTaskImpl(Executor executor, Continuation continuation, CompletionSource completionSource)
    {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    static Continuation getContinuation(ContinuationTaskImpl listener) {
        return listener.continuation;
    }

    static CompletionSource getCompletionSource(ContinuationTaskImpl listener) {
        return listener.completionSource;
    }

    @Override
    public final void onCancel()
    {
        this.completionSource.setCanceled();
    }

    @Override
    public final void onComplete(Task task)
    {
        this.executor.execute(new SuccessContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result)
    {
        this.completionSource.setResult(result);
    }

    @Override
    public final void onFailure(Exception exception)
    {
        this.completionSource.setException(exception);
    }
}
