/*
 * Completion listener for a task set up by SnapshotDiscardAction. On any outcome, success or
 * failure, it logs "Closed" with the snapshot's unique name and passes that name to
 * SnapshotCoordinator.notifySnapshotClosed on the action's coordinator.
 */
package app.billing;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.util.Log;

import app.util.StringUtils;

public class SnapshotCloseObserver implements OnCompleteListener<Void> {
    public final SnapshotDiscardAction action;

    public SnapshotCloseObserver(SnapshotDiscardAction action) {
        this.action = action;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("SnapshotCoordinator", StringUtils.newBuilder("Closed ").append(action.snapshot.getMetadata().getUniqueName()).toString());
        SnapshotDiscardAction action = this.action;
        SnapshotCoordinator.notifySnapshotClosed(action.coordinator, action.snapshot.getMetadata().getUniqueName());
    }
}
