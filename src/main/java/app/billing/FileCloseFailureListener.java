/*
 * Failure callback for a Play services task: the exception goes to MainActivity.showSnapshotError
 * with a fixed message about waiting for a file to close, and a null exception throws instead.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;
import ru.zenberix.standoff2case.MainActivity;

public final class FileCloseFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public FileCloseFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFailure(Exception e) {
        if (e == null) {
            Intrinsics.checkNotNullParameter(e, "e");
            throw null;
        }
        MainActivity.showSnapshotError(this.activity, e, "There was a problem waiting for the file to close!");
    }
}
