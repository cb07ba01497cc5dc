/*
 * Logs leaderboard task failures as warnings under the "leaderboard" tag, prefixed with "Failure
 * ".
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class LeaderboardFailureListener implements OnFailureListener {
   /**
    * Holds no state, so one shared instance serves every registration.
    */
   public static final LeaderboardFailureListener INSTANCE = new LeaderboardFailureListener();

   public LeaderboardFailureListener() {
   }

   @Override
   public final void onFailure(Exception it) {

      if (it == null) {
         // A null exception throws before anything is logged.
         Intrinsics.checkNotNullParameter(it, "it");
         throw null;
      }
      Log.w("leaderboard", (new StringBuilder()).append("Failure ").append(it.getMessage()).toString());
   }
}
