/*
 * An immutable leaderboard-update event; a null id fails in the constructor before either field is
 * assigned.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateLeaderboardEvent {
   public final String boardId;
   public final long value;
   /**
    * boardId must not be null. value is stored unchecked.
    */
   public UpdateLeaderboardEvent(String boardId, long value) {
      if (boardId == null) {
         Intrinsics.checkNotNullParameter(boardId, "boardId");
         throw null;
      }

      this.boardId = boardId;
      this.value = value;
   }
}
