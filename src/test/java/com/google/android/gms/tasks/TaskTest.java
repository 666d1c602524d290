/*
 * Checks Task and CompletionSource in this package. A result, a failure or a cancellation each
 * reaches only its matching listeners, and each listener runs through the executor it was added
 * with. A completed task refuses a second result, and listeners added without an executor run
 * later on the main looper. Most tests record listener calls into one list through DirectExecutor;
 * the main-thread test drains the shadow main looper instead.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskTest {

    /**
     * DirectExecutor runs each listener at once on the calling thread, so calls are recorded
     * before setResult or setCanceled returns.
     */
    private final Executor direct = DirectExecutor.executor;
    /**
     * Records listener calls in order; JUnit makes a new instance for each test, so every test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private void listen(Task<String> task) {
        task.addOnSuccessListener(direct, result -> calls.add("success " + result));
        task.addOnFailureListener(direct, e -> calls.add("failure " + e.getMessage()));
        task.addOnCanceledListener(direct, () -> calls.add("cancel"));
    }

    @Test
    public void resultReachesListenersThroughTheirExecutorOnce() {
        CompletionSource<String> source = new CompletionSource<>();
        List<Runnable> queued = new ArrayList<>();
        // Using queued::add as the executor stores the listener's runnable instead of running it.
        // The "queued ok" entry therefore appears only after the test runs the stored runnables.
        source.getTask().addOnSuccessListener(queued::add, result -> calls.add("queued " + result));
        listen(source.getTask());

        source.setResult("ok");
        assertEquals(List.of("success ok"), calls);
        queued.forEach(Runnable::run);
        assertEquals(List.of("success ok", "queued ok"), calls);
        assertTrue(source.getTask().isSuccessful());
        assertEquals("ok", source.getTask().getResult());
        // A second setResult throws IllegalStateException, while setCanceled on a completed task
        // returns false instead of throwing; either way the result stays "ok".
        assertThrows(IllegalStateException.class, () -> source.setResult("again"));
        assertFalse(source.setCanceled());
        assertEquals("ok", source.getTask().getResult());
    }

    @Test
    public void failureAndCancelReachOnlyTheirListeners() {
        CompletionSource<String> failed = new CompletionSource<>();
        listen(failed.getTask());
        Exception boom = new Exception("boom");
        failed.setException(boom);
        assertEquals(List.of("failure boom"), calls);
        // getResult on a failed task throws RuntimeExecutionException whose cause is the very
        // exception that was set.
        assertSame(boom, assertThrows(RuntimeExecutionException.class, failed.getTask()::getResult).getCause());

        calls.clear();
        CompletionSource<String> canceled = new CompletionSource<>();
        listen(canceled.getTask());
        assertTrue(canceled.setCanceled());
        assertEquals(List.of("cancel"), calls);
        assertThrows(CancellationException.class, canceled.getTask()::getResult);
        // getResult on a task that has not completed throws IllegalStateException.
        assertThrows(IllegalStateException.class, new CompletionSource<String>().getTask()::getResult);
    }

    @Test
    public void listenerAddedAfterCompletionIsCalledAtOnce() {
        // Task.forResult gives a task that is already complete, so each listener runs as soon as
        // listen adds it.
        Task<String> task = Task.forResult("done");
        listen(task);
        assertEquals(List.of("success done"), calls);
    }

    @Test
    public void listenersWithoutExecutorRunOnTheMainThread() {
        Task<String> task = Task.forResult("main");
        task.addOnSuccessListener(result -> calls.add(result));
        task.addOnCompleteListener(t -> calls.add("complete " + t.isSuccessful()));
        // Listeners without an executor do not run during the add calls; idling the main looper
        // then runs them in the order they were added.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("main", "complete true"), calls);
    }
}
