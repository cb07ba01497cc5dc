/*
 * SnapshotResolveAction attaches this listener to its conflict-resolution task. On failure it
 * releases the snapshot name in SnapshotCoordinator so opens waiting on that name's latch can go
 * on; a success leaves the name held.
 */
package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ResolveFailureObserver implements OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    public final SnapshotResolveAction action;

    public ResolveFailureObserver(SnapshotResolveAction action) {
        this.action = action;
    }

    @Override
    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
        // When the task failed, the coordinator is told the snapshot name is closed. Otherwise
        // nothing happens.
        if (!task.isSuccessful()) {
            SnapshotResolveAction action = this.action;
            // The name is the one captured when the action was built.
            SnapshotCoordinator.notifySnapshotClosed(action.coordinator, action.snapshotName);
        }
    }
}
