/*
 * This is the discard step behind SnapshotCoordinator.discardAndClose: then asks the client to
 * discardAndClose the stored snapshot, which drops its changes instead of writing them, and hands
 * back that task.
 */
package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SnapshotDiscardAction implements Continuation {
    public final SnapshotCoordinator coordinator;
    public final SnapshotsClient client;
    public final Snapshot snapshot;

    public SnapshotDiscardAction(SnapshotCoordinator coordinator, SnapshotsClient client, Snapshot snapshot) {
        this.coordinator = coordinator;
        this.client = client;
        this.snapshot = snapshot;
    }

    /**
     * Ignores the previous task. It closes the stored snapshot and registers SnapshotCloseObserver
     * so the coordinator is notified when the close finishes.
     */
    @Override
    public Object then(Task previous) {
        Task<Void> closeTask = client.discardAndClose(snapshot);
        // The listener is attached before the task is returned; a Play Services task also runs
        // listeners that are added after it completes.
        closeTask.addOnCompleteListener(new SnapshotCloseObserver(this));
        return closeTask;
    }
}
