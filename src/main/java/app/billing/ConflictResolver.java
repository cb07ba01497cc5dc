/*
 * Handles the result of a successful snapshot open. It asks the activity to settle any conflict,
 * then reads the snapshot into the activity and discards it. The activity supplies the request
 * code, log tag, snapshots client and progress dialog. If the discard fails,
 * SnapshotFailureListener reports it. If the read fails, the error is only logged, and a progress
 * dialog that is showing is dismissed and cleared. When resolveConflict returns null, nothing is
 * read and the conflict is left to the user.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.app.ProgressDialog;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnSuccessListener;

import app.util.StringUtils;
import ru.zenberix.standoff2case.MainActivity;

public final class ConflictResolver<TResult> implements OnSuccessListener {
    public final MainActivity activity;

    public ConflictResolver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        SnapshotsClient.DataOrConflict dataOrConflict = (SnapshotsClient.DataOrConflict) data;
        MainActivity activity = this.activity;
        int requestCode = activity.getLoadRequestCode();
        Intrinsics.checkNotNullExpressionValue(dataOrConflict, "result");
        // Passes 0 and a new empty list along with the result; a null return means no automatic
        // resolution happened, so the read and discard are skipped.
        Snapshot snapshot = activity.resolveConflict(requestCode, dataOrConflict, 0, new ArrayList());
        if (snapshot == null) {
            Log.w(this.activity.getLogTag(), "Conflict was not resolved automatically, waiting for user to resolve.");
        } else {
            try {
                MainActivity.readSnapshot(this.activity, snapshot);
                Log.i(this.activity.getLogTag(), "Snapshot loaded.");
                // The discard starts only after readSnapshot returns without throwing; only its
                // failure is observed, and this resolver is handed over so the listener can reach
                // the activity.
                SnapshotCoordinator.INSTANCE.discardSnapshot(this.activity.getSnapshotsClient(), snapshot).addOnFailureListener(new SnapshotFailureListener(this));

            } catch (IOException e) {
                Log.e(this.activity.getLogTag(), StringUtils.newBuilder("Error while reading snapshot contents: ").append(e.getMessage()).toString());
                // The getter is read again at each step; throwNpe followed by throw null raises a
                // NullPointerException if a later read returns null.
                if (this.activity.getProgressDialog() != null) {
                    ProgressDialog progressDialog = this.activity.getProgressDialog();
                    if (progressDialog == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (progressDialog.isShowing()) {
                        ProgressDialog shownDialog = this.activity.getProgressDialog();
                        if (shownDialog == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        shownDialog.dismiss();
                        // Clearing the field after dismissing means later checks of
                        // getProgressDialog find no dialog.
                        this.activity.setProgressDialog(null);
                    }
                }
            }
        }
    }
}
