/*
 * This is the conflict-resolution step behind SnapshotCoordinator.resolveConflict: it holds the
 * client, the conflict id, the chosen snapshot and that snapshot's unique name, and then resolves
 * the conflict in favour of the chosen snapshot.
 */
package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SnapshotResolveAction implements Continuation {
    public final SnapshotCoordinator coordinator;
    public final SnapshotsClient client;
    public final String conflictId;
    public final Snapshot snapshot;
    /**
     * The name is kept apart from snapshot so ResolveFailureObserver can release it without
     * touching the snapshot.
     */
    public final String snapshotName;

    public SnapshotResolveAction(SnapshotCoordinator coordinator, SnapshotsClient client, String conflictId, Snapshot snapshot, String snapshotName) {
        this.coordinator = coordinator;
        this.client = client;
        this.conflictId = conflictId;
        this.snapshot = snapshot;
        this.snapshotName = snapshotName;
    }

    /**
     * Ignores the previous task. It resolves the conflict by conflictId using the stored snapshot,
     * then attaches ResolveFailureObserver before returning the task.
     */
    @Override
    public Object then(Task previous) {
        SnapshotsClient client = this.client;
        String conflictId = this.conflictId;
        Snapshot snapshot = this.snapshot;
        // EMPTY_CHANGE leaves the chosen snapshot's metadata as it is; its snapshot id and
        // contents pick the winning version.
        Task<SnapshotsClient.DataOrConflict<Snapshot>> resolveTask = client.resolveConflict(conflictId, snapshot.getMetadata().getSnapshotId(), SnapshotMetadataChange.EMPTY_CHANGE, snapshot.getSnapshotContents());
        resolveTask.addOnCompleteListener(new ResolveFailureObserver(this));
        return resolveTask;
    }
}
