/*
 * Logs and then closes a snapshot once its commitAndClose task finishes. It hands the coordinator
 * and snapshot name held by the owning CommitOperation to SnapshotCoordinator.closeSnapshot.
 */
package app.billing;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.util.Log;

import app.util.StringUtils;

public class CommitCompleteListener implements OnCompleteListener<SnapshotMetadata> {

  public final CommitOperation commitOp;

  public CommitCompleteListener(CommitOperation commitOp) {
    this.commitOp = commitOp;
  }

  @Override
  public void onComplete(Task<SnapshotMetadata> commitTask) {
    Log.d("SnapshotCoordinator", StringUtils.newBuilder("CommitAndClose complete, closing ").append(this.commitOp.snapshotName).toString());
    // onComplete fires on failure as well as success, so the close request is made even when the
    // commit failed.
    SnapshotCoordinator.closeSnapshot(this.commitOp.coordinator, this.commitOp.snapshotName);
  }
}
