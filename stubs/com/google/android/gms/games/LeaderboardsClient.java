// Stand-in for Google Play Games services 19.x (not served by the registry; saved games and
// leaderboards kept on this machine): only what this app calls.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Leaderboards of the local player, kept in the SharedPreferences file "stub_leaderboards" of the
 * application: one best (highest) score per leaderboard id.
 */
public class LeaderboardsClient {
    static final String PREFS = "stub_leaderboards";
    /** Private action of the leaderboards Intent; no activity handles it. */
    public static final String ACTION_SHOW_ALL = "com.google.android.gms.games.standin.SHOW_LEADERBOARDS";

    private final Context context;

    /**
     * The account is ignored, so all players on the device share scores; Play Games keeps them per
     * player.
     */
    LeaderboardsClient(Context context, GoogleSignInAccount account) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Records score on the leaderboard if it beats the best score stored there. */
    public void submitScore(String leaderboardId, long score) {
        if (leaderboardId == null) {
            throw new NullPointerException("leaderboardId");
        }
        synchronized (LeaderboardsClient.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Higher always wins here, even where Play Games ranks a leaderboard
            // smaller-is-better.
            if (!prefs.contains(leaderboardId) || prefs.getLong(leaderboardId, Long.MIN_VALUE) < score) {
                prefs.edit().putLong(leaderboardId, score).commit();
            }
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ALL).setPackage(context.getPackageName()));
    }
}
