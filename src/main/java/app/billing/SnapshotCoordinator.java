/*
 * Serialises opens of SnapshotsClient snapshots by unique name: each held name owns a one-count
 * CountDownLatch in a map guarded by this object's monitor. markOpening waits out any current
 * latch and installs a new one. Commit, resolve and discard run at once through their actions'
 * then(null), and every release ends in closeSnapshot.
 */
package app.billing;

import android.os.AsyncTask;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The snapshot coordinator of the cloud save: a snapshot name is open from markOpening until its snapshot is committed,
 * discarded or fails to open, and a second open of that name waits until then (WaitForCloseTask waits
 * on the name's latch off the main thread). The opens, commit, discard and conflict resolution
 * are SnapshotOpenAction, SnapshotLoadAction, CommitOperation, SnapshotDiscardAction and
 * SnapshotResolveAction, whose listeners mark the name closed.
 */
public final class SnapshotCoordinator {
    public static final SnapshotCoordinator INSTANCE = new SnapshotCoordinator();

    /** A latch per open snapshot name, counted down when it is closed. */
    private final Map<String, CountDownLatch> opened = new HashMap<>();

    /** Completes once no snapshot of this name is open or closing. */
    public Task<Result> waitForClosed(String name) {
        TaskCompletionSource<Result> source = new TaskCompletionSource<>();
        CountDownLatch latch;
        // Only the lookup holds the monitor; waiting inside it would block closeSnapshot, which
        // needs the same monitor to release the latch.
        synchronized (this) {
            latch = opened.get(name);
        }
        if (latch == null) {
            // When no one holds the name, the task comes back already complete, with a
            // CountDownTask that has no latch.
            source.setResult(new SuccessStatusResult(new CountDownTask(null)));
        } else {
            // A pool thread blocks in await instead, so the calling thread never waits.
            new WaitForCloseTask(this, latch, source).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        return source.getTask();
    }

    /** Waits until the name is closed, then marks it open for the caller's open. */
    public Task<Result> markOpening(String name) {
        // Without an executor, continueWithTask runs this lambda on the main thread after the
        // wait.
        return waitForClosed(name).continueWithTask(task -> {
            synchronized (this) {
                // One countDown frees every waiter, and they race here: if B and C both wait on
                // A's latch, B installs its own latch first, and C finds the name held and waits
                // again.
                if (opened.containsKey(name)) {
                    return markOpening(name);
                }
                opened.put(name, new CountDownLatch(1));
            }
            // The wait's result is passed on, so a chained SnapshotLoadAction starts only after
            // this name is held.
            return task;
        });
    }

    /** Opens the snapshot of this metadata (FileOpenTask's metadata path). */
    public Task open(SnapshotsClient client, SnapshotMetadata metadata) {
        return markOpening(metadata.getUniqueName()).continueWithTask(new SnapshotLoadAction(this, client, metadata, metadata.getUniqueName()));
    }

    /** Writes the snapshot and closes it. */
    public Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        // The commit does not go through markOpening; then runs now with a null previous task, and
        // the name is read from the snapshot's metadata first.
        return (Task<SnapshotMetadata>) new CommitOperation(this, client, snapshot, change, snapshot.getMetadata().getUniqueName()).then(null);
    }

    /** Resolves the conflict with this snapshot; the name stays open for the snapshot opened again. */
    public Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveConflict(SnapshotsClient client, String conflictId, Snapshot snapshot) {
        // This also starts at once; ResolveFailureObserver releases the name only if resolution
        // fails.
        return (Task<SnapshotsClient.DataOrConflict<Snapshot>>) new SnapshotResolveAction(this, client, conflictId, snapshot, snapshot.getMetadata().getUniqueName()).then(null);
    }

    /** Closes the snapshot without writing it (ResolveConflictListener). */
    public Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
        return (Task<Void>) new SnapshotDiscardAction(this, client, snapshot).then(null);
    }

    /** The same, for ConflictResolver. */
    public Task<Void> discardSnapshot(SnapshotsClient client, Snapshot snapshot) {
        return discardAndClose(client, snapshot);
    }

    /** A failed open leaves the name closed. */
    public static OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> createOpenListener(SnapshotCoordinator coordinator, String name) {
        return task -> {
            // On success the name stays held until a later step releases it.
            if (!task.isSuccessful()) {
                notifySnapshotClosed(coordinator, name);
            }
        };
    }

    public static void notifySnapshotClosed(SnapshotCoordinator coordinator, String name) {
        closeSnapshot(coordinator, name);
    }

    /** Marks the name closed and lets the opens waiting for it go on. */
    public static void closeSnapshot(SnapshotCoordinator coordinator, String name) {
        CountDownLatch latch;
        synchronized (coordinator) {
            latch = coordinator.opened.remove(name);
        }
        // A name that is not held, or is released twice, finds no latch, and nothing happens.
        if (latch != null) {
            // The latch is counted down outside the lock, so freed waiters can enter markOpening's
            // locked block to claim the name.
            latch.countDown();
        }
    }

    /** One wait for a latch; its result is SuccessStatusResult, or ConditionalStatusResult when interrupted. */
    public class CountDownTask {
        public final CountDownLatch latch;
        public boolean cancelled;
        public boolean succeeded;
        public final Status successStatus = Status.RESULT_SUCCESS;
        public final Status failureStatus = Status.RESULT_INTERRUPTED;

        public CountDownTask(CountDownLatch latch) {
            this.latch = latch;
        }
    }
}
