package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class SnapshotDeleteAction implements Continuation {
    public final FileStorage coordinator;
    public final SnapshotsClient client;
    public final Snapshot snapshot;

    public SnapshotDeleteAction(FileStorage coordinator, SnapshotsClient client, Snapshot snapshot) {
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
        closeTask.addOnCompleteListener(new SnapshotCloseObserver(this));
        return closeTask;
    }
}
