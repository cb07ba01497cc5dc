/*
 * Task continuation that opens a snapshot by name once the previous task completes, ignoring that
 * task's result. It returns the open task so the chain continues with it. createIfNotFound decides
 * whether a missing snapshot is created or the open fails. A listener from
 * SnapshotCoordinator.createOpenListener is attached for the same name before returning.
 */
package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SnapshotOpenAction implements Continuation {
    public final SnapshotCoordinator coordinator;
    public final SnapshotsClient client;
    public final String snapshotName;
    public final boolean createIfNotFound;

    public SnapshotOpenAction(SnapshotCoordinator coordinator, SnapshotsClient client, String snapshotName, boolean createIfNotFound) {
        this.coordinator = coordinator;
        this.client = client;
        this.snapshotName = snapshotName;
        this.createIfNotFound = createIfNotFound;
    }

    @Override
    public Object then(Task previous) {
        Task<SnapshotsClient.DataOrConflict<Snapshot>> openTask = client.open(snapshotName, createIfNotFound);
        openTask.addOnCompleteListener(SnapshotCoordinator.createOpenListener(coordinator, snapshotName));
        return openTask;
    }
}
