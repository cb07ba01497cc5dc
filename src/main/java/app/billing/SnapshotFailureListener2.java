package app.billing;

import com.google.android.gms.tasks.OnFailureListener;
import android.util.Log;

import ru.zenberix.standoff2case.MainActivity;

/**
 * On failure it only logs the exception. It does not retry and shows nothing to the user.
 */
public final class SnapshotFailureListener2 implements OnFailureListener {

    public final MainActivity activity;

    public SnapshotFailureListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        Log.i(this.activity.getLogTag(), "showSnapshots failure: " + exception);
    }
}
