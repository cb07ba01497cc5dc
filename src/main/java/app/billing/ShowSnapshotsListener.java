package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

/**
 * Opens the snapshot picker, or shows show_snapshots_error if the intent could not be obtained.
 */
public final class ShowSnapshotsListener<TResult> implements c.e.b.a.m.b_2<Intent> {
    public final MainActivity activity;

    public ShowSnapshotsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c.e.b.a.m.f_2<Intent> fCtask) {
        if (fCtask == null) {
            Intrinsics.checkNotNullParameter(fCtask, "task");
            throw null;
        }

        if (fCtask.c()) {
            // The picker's result returns to the activity under the select request code.
            this.activity.startActivityForResult((Intent)fCtask.b(), this.activity.getSelectRequestCode());
        } else {
            MainActivity mainActivity = this.activity;
            Exception exception = fCtask.a();
            if (exception == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkNotNullExpressionValue((Object) exception, "task.getException()!!");
            String message = this.activity.getString(R.string.show_snapshots_error);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.show_snapshots_error)");
            MainActivity.showLoadError(mainActivity, (Exception)exception, message);
        }

    }
}
