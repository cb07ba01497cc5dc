package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class BoardKey {
   public final String boardId;
   public final long timestamp;
   /**
    * boardId must not be null. timestamp is stored unchecked.
    */
   public BoardKey(String boardId, long timestamp) {
      if (boardId == null) {
         Intrinsics.checkNotNullParameter(boardId, "boardId");
         throw null;
      }

      this.boardId = boardId;
      this.timestamp = timestamp;
   }
}
