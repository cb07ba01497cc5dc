package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

/**
 * Shared instance. Failures are only logged under "leaderboard" and never shown to the user.
 */
public final class LeaderboardFailureListener implements c.e.b.a.m.c_2 {
   public static final LeaderboardFailureListener INSTANCE = new LeaderboardFailureListener();

   public LeaderboardFailureListener() {
   }

   @Override
   public final void a(Exception it) {
      if (it == null) {
         Intrinsics.checkNotNullParameter(it, "it");
         throw null;
      }
      Log.w("leaderboard", (new StringBuilder()).append("Failure ").append(it.getMessage()).toString());
   }
}
