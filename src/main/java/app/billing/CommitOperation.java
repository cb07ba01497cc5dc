/*
 * Runs as a task continuation that commits a snapshot's pending metadata change and closes it
 * through the SnapshotsClient. It also registers a CommitCompleteListener, which reads this
 * object's coordinator and name to finish the close. All five fields are fixed at construction and
 * shared with that listener.
 */
package app.billing;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class CommitOperation implements Continuation {
   public final SnapshotCoordinator coordinator;
   public final SnapshotsClient client;
   public final Snapshot snapshot;
   public final SnapshotMetadataChange change;
   public final String snapshotName;

   public CommitOperation(SnapshotCoordinator coordinator, SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change, String snapshotName) {
      this.coordinator = coordinator;
      this.client = client;
      this.snapshot = snapshot;
      this.change = change;
      this.snapshotName = snapshotName;
   }

   @Override
   public Object then(Task task) {
      Task<SnapshotMetadata> commitTask = this.client.commitAndClose(this.snapshot, this.change);
      commitTask.addOnCompleteListener(new CommitCompleteListener(this));
      // Returning the commit task hands it to whoever chained this continuation, which can then
      // follow the commit itself.
      return commitTask;
   }
}
