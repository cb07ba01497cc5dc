/*
 * Failure callback for a snapshot discard. It passes the exception and a fixed message to
 * MainActivity.showSnapshotError, reaching the activity through the ConflictResolver given at
 * construction. A null exception fails its parameter check.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

import ru.zenberix.standoff2case.MainActivity;

public final class SnapshotFailureListener implements OnFailureListener {

    public final ConflictResolver resolver;

    public SnapshotFailureListener(ConflictResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void onFailure(Exception e) {
        if (e == null) {
            Intrinsics.checkNotNullParameter(e, "e");
            throw null;
        }
        MainActivity.showSnapshotError(resolver.activity, e, "There was a problem discarding the snapshot!");
    }
}
