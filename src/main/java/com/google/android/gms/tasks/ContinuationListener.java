/*
 * Runs a Continuation after a task completes by queuing a CompletionRunnable on the given
 * executor. That runnable reads the continuation and completion source through the static
 * accessors and writes a result, an exception or a cancellation into the completion source.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

final class ContinuationListener implements TaskListener {
    private final Executor executor;
    private final Continuation continuation;
    private final CompletionSource completionSource;

    public ContinuationListener(Executor executor, Continuation continuation, CompletionSource completionSource)
    {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    static Continuation getContinuation(ContinuationListener listener) {
        return listener.continuation;
    }

    static CompletionSource getCompletionSource(ContinuationListener listener) {
        return listener.completionSource;
    }

    @Override
    public final void onComplete(Task task)
    {
        // No outcome check happens here; every completion is queued, and CompletionRunnable
        // chooses between cancel, result and exception.
        this.executor.execute(new CompletionRunnable(this, task));
    }
}
