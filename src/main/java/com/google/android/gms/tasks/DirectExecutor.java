package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Runs each runnable at once on the calling thread.
 */
final class DirectExecutor {
    /**
     * A slow runnable blocks the caller, because nothing is handed to another thread.
     */
    static final Executor executor = Runnable::run;

    private DirectExecutor() {
    }
}
