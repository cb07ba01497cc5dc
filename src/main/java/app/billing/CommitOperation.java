package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Holds what is needed to commit one snapshot later, run as a continuation.
 */
public class CommitOperation implements Continuation {
   public final SnapshotCoordinator owner;
   public final SnapshotsClient store;
   public final Snapshot snapshot;
   public final SnapshotMetadataChange metadata;
   public final String snapshotId;

   public CommitOperation(SnapshotCoordinator owner, SnapshotsClient store, Snapshot snapshot, SnapshotMetadataChange metadata, String snapshotId) {
      this.owner = owner;
      this.store = store;
      this.snapshot = snapshot;
      this.metadata = metadata;
      this.snapshotId = snapshotId;
   }

   /**
    * The incoming task is ignored. The commit task is returned with the closing listener already
    * attached.
    */
   @Override
   public Object then(Task task) {
      Task<SnapshotMetadata> commitTask = this.store.commitAndClose(this.snapshot, this.metadata);
      commitTask.addOnCompleteListener(new CommitCompleteListener(this));
      return commitTask;
   }
}
