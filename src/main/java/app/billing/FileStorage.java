package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;

/**
 * The snapshot helper of the cloud save (the classes call it FileStorage and SnapshotCoordinator):
 * here it closes a snapshot that was read. Its open/close bookkeeping (waiting for a snapshot to
 * close before it is opened again: SnapshotOpenAction, CommitOperation, ResolveTask and their
 * listeners) is not built.
 */
public final class FileStorage {
    public static final FileStorage INSTANCE = new FileStorage();

    /** Closes the snapshot without writing it (ResolveConflictListener). */
    public Task<Void> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
        return client.discardAndClose(snapshot);
    }

    /** The same, for ConflictResolver. */
    public Task<Void> discardSnapshot(SnapshotsClient client, Snapshot snapshot) {
        return discardAndClose(client, snapshot);
    }
}
