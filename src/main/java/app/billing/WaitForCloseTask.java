/*
 * AsyncTask that SnapshotCoordinator.waitForClosed starts on the thread pool while a snapshot name
 * is held. Its background body blocks until the latch reaches zero. It then resolves the caller's
 * TaskCompletionSource with a result wrapping a new CountDownTask.
 */
package app.billing;

import android.os.AsyncTask;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;

/**
 * Runs the latch wait off the main thread and completes completionSource when it ends.
 */
public class WaitForCloseTask extends AsyncTask {
    public final SnapshotCoordinator coordinator;
    public final CountDownLatch latch;
    public final TaskCompletionSource completionSource;

    public WaitForCloseTask(SnapshotCoordinator coordinator, CountDownLatch latch, TaskCompletionSource completionSource) {
        super();
        this.coordinator = coordinator;
        this.latch = latch;
        this.completionSource = completionSource;
    }

    @Override
    public Object doInBackground(Object[] args) {
        Void[] params = (Void[]) args;
        // A new CountDownTask is created on every run, so cancelled refers to that new task.
        SnapshotCoordinator.CountDownTask task = coordinator.new CountDownTask(this.latch);
        Object result;
        // wait for the latch unless the task was cancelled, then complete the source
        if (!task.cancelled) {
            CountDownLatch latch = task.latch;
            // A null latch skips the wait and completes with CountDownFinished at once.
            if (latch != null) {
                try {
                    // Returns once closeSnapshot counts the latch down; a latch already at zero
                    // returns at once.
                    latch.await();
                } catch (InterruptedException e) {
                    // Interruption still completes the source, with CountDownInterrupted instead
                    // of CountDownFinished. Each path completes it exactly once.
                    result = new ConditionalStatusResult(task);
                    completionSource.setResult(result);
                    return null;
                }
            }
        }
        // The early return in the catch keeps setResult from running twice, which a
        // TaskCompletionSource rejects with an exception.
        result = new SuccessStatusResult(task);
        completionSource.setResult(result);
        // The AsyncTask's own result is null; callers see only the completion source.
        return null;
    }
}
