package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class SnapshotSaveObserver implements OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    public final SnapshotCommitAction action;

    public SnapshotSaveObserver(SnapshotCommitAction action) {
        this.action = action;
    }

    @Override
    public void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
        // When task.c() is false, the coordinator is told the snapshot name is closed. Otherwise
        // nothing happens.
        if (!task.isSuccessful()) {
            SnapshotCommitAction action = this.action;
            FileStorage.notifySnapshotClosed(action.coordinator, action.snapshotName);
        }
    }
}
