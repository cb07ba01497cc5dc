/*
 * Reacts to a Void task's completion by disconnecting the activity's account and then applying
 * newly built SavedData to it, in that order, through MainActivity's static helpers.
 */
package app.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.SavedData;

public final class SignOutListener<TResult> implements OnCompleteListener<Void> {
    public final MainActivity activity;

    public SignOutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // Every completion resets to fresh saved data: an empty list, the configured start money
        // and zero for all three leaderboards. If loadSettings has not run, startMoney is 0.0.
        MainActivity.disconnectAccount(this.activity);
        // Keys are leaderboard ids read from string resources; if two resources held the same id,
        // the map would keep only one entry.
        Map scores = new HashMap();
        String leaderboardId = this.activity.getString(R.string.leaderboard_knives);
        scores.put(leaderboardId, Long.valueOf(0L));
        leaderboardId = this.activity.getString(R.string.leaderboard_arcane);
        scores.put(leaderboardId, Long.valueOf(0L));
        leaderboardId = this.activity.getString(R.string.leaderboard_cases);
        scores.put(leaderboardId, Long.valueOf(0L));
        // A new ArrayList is made on each completion, so the applied data shares no list with any
        // earlier state.
        MainActivity.applySavedData(this.activity, new SavedData(new ArrayList(), GameConfig.getStartMoney(), scores, false, 0L));

    }
}
