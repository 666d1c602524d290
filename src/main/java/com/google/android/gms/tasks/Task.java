package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * An asynchronous operation that completes once, with a result, an exception or a cancellation.
 * It is completed through its {@link CompletionSource}. Each listener is called once: at completion,
 * or at once when it is added to a task that has already completed. Listeners added without an
 * executor are called on the main thread.
 */
public class Task<TResult> {

    /**
     * Each post makes a Handler on the main looper. The runnable is queued, so it runs later even
     * when the caller is already on the main thread.
     */
    private static final Executor MAIN_THREAD = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

    private final Object lock = new Object();
    /**
     * Listeners added before completion wait here in the order they were added. complete drains
     * them once.
     */
    private final Queue<TaskListener> listeners = new ArrayDeque<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    Task() {
    }

    /**
     * The task is already complete on return, so listeners added to it fire at once.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        CompletionSource<TResult> source = new CompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /**
     * Returns false before completion as well as for tasks that succeeded or failed.
     */
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            // A task completed with no exception and not canceled counts as successful, even with
            // a null result.
            return complete && !canceled && exception == null;
        }
    }

    /**
     * Throws IllegalStateException before completion, CancellationException for a canceled task
     * and RuntimeExecutionException, wrapping the task's exception, for a failed one.
     */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Nullable
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Without an executor the listener is posted to the main thread, even when the task completes
     * there.
     */
    public Task<TResult> addOnSuccessListener(SuccessListener<? super TResult> listener) {
        return addOnSuccessListener(MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, SuccessListener<? super TResult> listener) {
        return addListener(new CompleteListener(executor, listener));
    }

    public Task<TResult> addOnFailureListener(FailureCallback callback) {
        return addOnFailureListener(MAIN_THREAD, callback);
    }

    public Task<TResult> addOnFailureListener(Executor executor, FailureCallback callback) {
        return addListener(new FailureListener(executor, callback));
    }

    public Task<TResult> addOnCanceledListener(Executor executor, CancelCallback callback) {
        return addListener(new CancelListener(executor, callback));
    }

    /**
     * This method has no executor parameter, so the callback always goes to the main thread.
     */
    public Task<TResult> addOnCompleteListener(SuccessCallback<TResult> callback) {
        return addListener(new AnyOutcomeListener(MAIN_THREAD, callback));
    }

    private Task<TResult> addListener(TaskListener listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // A task that has already completed calls the listener at once on this thread, outside the
        // lock. The listener's executor still decides where the callback runs.
        listener.onComplete(this);
        return this;
    }

    /**
     * Completes the task unless it has already completed, then tells the waiting listeners.
     * Returns false, changing nothing, for a task that was already complete.
     */
    boolean complete(TResult result, Exception exception, boolean canceled) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            // All fields are set under the lock before any listener is told, so every listener
            // sees the final outcome.
            this.complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
        }
        // complete is already true, so addListener no longer queues and this loop ends once the
        // queue is empty. Listeners run with the lock released.
        while (true) {
            TaskListener listener;
            synchronized (lock) {
                listener = listeners.poll();
            }
            if (listener == null) {
                return true;
            }
            listener.onComplete(this);
        }
    }
}
