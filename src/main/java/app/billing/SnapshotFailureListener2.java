/*
 * Implements c_2 by logging the exception passed to a under the activity's log tag with a
 * "showSnapshots failure" prefix; it does nothing else.
 */
package app.billing;

import android.util.Log;

import ru.zenberix.standoff2case.MainActivity;

public final class SnapshotFailureListener2 implements c.e.b.a.m.c_2 {
    public final MainActivity activity;

    public SnapshotFailureListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Exception exception) {
        Log.i(this.activity.getLogTag(), "showSnapshots failure: " + exception);
    }
}
