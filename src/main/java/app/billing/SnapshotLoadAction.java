/*
 * Task continuation that, once the previous task completes, opens a snapshot from its
 * SnapshotMetadata through the SnapshotsClient and returns that open task, so the chain continues
 * with it. The previous task's result and outcome are never read. Before returning, a listener
 * from SnapshotCoordinator.createOpenListener is attached for snapshotName.
 */
package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SnapshotLoadAction implements Continuation {
    public final SnapshotCoordinator coordinator;
    public final SnapshotsClient client;
    public final SnapshotMetadata metadata;
    public final String snapshotName;

    public SnapshotLoadAction(SnapshotCoordinator coordinator, SnapshotsClient client, SnapshotMetadata metadata, String snapshotName) {
        this.coordinator = coordinator;
        this.client = client;
        this.metadata = metadata;
        this.snapshotName = snapshotName;
    }

    @Override
    public Object then(Task previous) {
        Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask = client.open(metadata);
        // Attaching here, before the task is returned, ties the coordinator's listener to this
        // exact open call.
        openTask.addOnCompleteListener(SnapshotCoordinator.createOpenListener(coordinator, snapshotName));
        return openTask;
    }
}
