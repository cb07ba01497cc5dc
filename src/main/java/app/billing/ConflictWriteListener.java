/*
 * Continues a save after a snapshot open completes. It unwraps the data-or-conflict result, lets
 * the activity settle any conflict, and writes the item list into the snapshot it returns.
 * WriteSnapshotListener then reports how that write went.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.util.List;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import ru.zenberix.standoff2case.MainActivity;

/**
 * Resolves a conflict on save and writes the items. It always uses the save request code and
 * mode 0.
 */
public final class ConflictWriteListener<TResult> implements OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
    public final MainActivity activity;
    /**
     * The same list is handed to resolveConflict and then written into the resolved snapshot.
     */
    public final List items;
    @Override
    public final void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
        SnapshotsClient.DataOrConflict<Snapshot> conflict;
        // A null task throws here rather than reaching getResult.
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "task");
            throw null;
        }

        // getResult throws RuntimeExecutionException when the open failed. That failure is only
        // logged as a warning, with nothing shown to the user.
        try {
            conflict = (SnapshotsClient.DataOrConflict)task.getResult();
        } catch (RuntimeExecutionException executionException) {
            Log.w(this.activity.getLogTag(),
                    (new StringBuilder()).append("RuntimeExecutionException: ").append(executionException.getMessage())
                            .toString());
            return;
        }

        MainActivity mainActivity = this.activity;
        int requestCode = this.activity.getSaveRequestCode();
        if (conflict == null) {
            Intrinsics.throwNpe();
        }
        Snapshot resolved = mainActivity.resolveConflict(requestCode, conflict, 0, items);
        // A null result means the conflict was not settled now, so nothing is written and nothing
        // is logged.
        if (resolved == null) {
            return;
        }
        Log.d(this.activity.getLogTag(), (new StringBuilder()).append("Writing data to snapshot: ")
                .append(resolved.getMetadata().getUniqueName()).toString());
        Task writeTask = MainActivity.writeSnapshot(this.activity, resolved, items);
        // The write task itself is passed in because the listener judges success from it, not from
        // its callback argument.
        writeTask.addOnCompleteListener(new WriteSnapshotListener(this, writeTask));

    }



    public ConflictWriteListener(MainActivity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
    }
}
