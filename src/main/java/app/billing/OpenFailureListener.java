/*
 * Failure callback that FileOpenTask adds to its open task. The parent's useMetadata flag picks
 * the metadata or file-name error string, which is shown with the exception through
 * MainActivity.showSnapshotError. A null exception throws.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;
import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

public final class OpenFailureListener implements OnFailureListener {
    public final FileOpenTask parent;

    public OpenFailureListener(FileOpenTask fileOpenTask) {
        this.parent = fileOpenTask;
    }

    @Override
    public final void onFailure(Exception e) {
        if (e == null) {
            Intrinsics.checkNotNullParameter(e, "e");
            throw null;
        }
        FileOpenTask parent = this.parent;
        MainActivity mainActivity = parent.activity;
        // Reads the flag from the parent, so the message matches the way the open was attempted.
        String string = mainActivity.getString(parent.useMetadata ? R.string.error_opening_metadata : R.string.error_opening_filename);
        Intrinsics.checkExpressionValueIsNotNull(string, "if (useMetadata) getStri\u2026g.error_opening_filename)");
        MainActivity.showSnapshotError(mainActivity, e, string);
    }
}
