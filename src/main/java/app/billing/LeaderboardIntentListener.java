/*
 * When a leaderboard intent task succeeds, launches the intent and tags it with the activity's
 * leaderboards request code.
 */
package app.billing;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import ru.zenberix.standoff2case.MainActivity;

public final class LeaderboardIntentListener<TResult> implements OnSuccessListener {
   public final MainActivity activity;

   public LeaderboardIntentListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(Object result) {

      // A result that is not an Intent fails this cast with a ClassCastException.
      Intent intent = (Intent)result;
      Log.d("leaderboard", "success");
      this.activity.startActivityForResult(intent, this.activity.getLeaderboardsRequestCode());
   }
}
