/*
 * Handles the task that produces the snapshot-picker intent. On success the intent is launched
 * with the select request code. On failure the localized show_snapshots_error text and the task's
 * exception are passed to showSnapshotError.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

public final class ShowSnapshotsListener<TResult> implements OnCompleteListener<Intent> {
    public final MainActivity activity;

    public ShowSnapshotsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Intent> task) {
        // A null task throws before its state is read.
        if (task == null) {
            Intrinsics.checkNotNullParameter(task, "task");
            throw null;
        }

        if (task.isSuccessful()) {
            // The picker's answer comes back to the activity tagged with getSelectRequestCode.
            this.activity.startActivityForResult((Intent)task.getResult(), this.activity.getSelectRequestCode());
        } else {
            MainActivity mainActivity = this.activity;
            Exception exception = task.getException();

            // A failed task without an exception throws instead of reporting the error.
            if (exception == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkNotNullExpressionValue((Object) exception, "task.getException()!!");
            // The message comes from string resources, so its text follows the device locale.
            String message = this.activity.getString(R.string.show_snapshots_error);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.show_snapshots_error)");
            MainActivity.showSnapshotError(mainActivity, (Exception)exception, message);
        }

    }
}
