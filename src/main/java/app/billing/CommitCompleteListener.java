package app.billing;

import android.util.Log;

import app.util.StringUtils;

/**
 * Closes the snapshot named by commitOp once the commit task finishes.
 */
public class CommitCompleteListener implements c.e.b.a.m.b_2<c.e.b.a.h.d.e_2> {

  public final CommitOperation commitOp;

  public CommitCompleteListener(CommitOperation commitOp) {
    this.commitOp = commitOp;
  }

  /**
   * The task's outcome is never read, so the snapshot is closed whether the commit succeeded or
   * failed.
   */
  @Override
  public void a(c.e.b.a.m.f_2<c.e.b.a.h.d.e_2> commitTask) {
    Log.d("SnapshotCoordinator", StringUtils.newBuilder("CommitAndClose complete, closing ").append(this.commitOp.snapshotId).toString());
    FileStorage.closeSnapshot(this.commitOp.owner, this.commitOp.snapshotId);
  }
}
