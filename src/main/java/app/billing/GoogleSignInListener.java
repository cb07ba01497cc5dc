/*
 * Handles the outcome of a Google sign-in task for the activity. On success it connects the
 * account, then posts an UpdateLeaderboardEvent on the default EventBus. The event carries the
 * leaderboard_arcane id and the long preference stored under that same id, and success is logged.
 * On failure it logs, relaunches sign-in with the same showOnFail flag and then disconnects the
 * account.
 */
package app.billing;

import org.greenrobot.eventbus.EventBus;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

public final class GoogleSignInListener<TResult> implements OnCompleteListener<GoogleSignInAccount> {
    public final MainActivity activity;
    /**
     * Also passed to the sign-in relaunch on failure, so a retry carries the same setting.
     */
    public final boolean showOnFail;

    public GoogleSignInListener(MainActivity activity, boolean showOnFail) {
        this.activity = activity;
        this.showOnFail = showOnFail;
    }

    @Override
    public final void onComplete(Task<GoogleSignInAccount> task) {
        // When the task succeeded, its result must be non-null; a null account throws
        // NullPointerException.
        if(task.isSuccessful()) {
            MainActivity signedInActivity = this.activity;
            // getResult would throw if the task had failed, which the isSuccessful check above
            // rules out.
            GoogleSignInAccount account = (GoogleSignInAccount)task.getResult();

            if(account != null) {
                MainActivity.connectAccount(signedInActivity, account);
                String leaderboardId = this.activity.getString(R.string.leaderboard_arcane);
                EventBus.getDefault().post(new UpdateLeaderboardEvent(leaderboardId, PrefsKt.getLongPref(this.activity, leaderboardId)));
                // LoadGameEvent is posted only when showOnFail is set.
                if(this.showOnFail) {
                    EventBus.getDefault().post(new LoadGameEvent());
                }

                Log.w("login", "success");
            } else {
                throw new NullPointerException();
            }
        } else {
            Log.w("login", "fail");
            MainActivity.launchSignInIntentFor(this.activity, this.showOnFail);
            MainActivity.disconnectAccount(this.activity);
        }

    }
}
