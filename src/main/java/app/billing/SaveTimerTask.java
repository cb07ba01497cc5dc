package app.billing;

import android.util.Log;

import java.util.List;
import java.util.TimerTask;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

/**
 * Deferred save scheduled by ThrottledSaveAction. It saves the item list captured when the timer was
 * set.
 */
public final class SaveTimerTask extends TimerTask {
   public final ThrottledSaveAction owner;
   public final List items;
   @Override
   public void run() {
      Log.d("timer", "timer run");
      this.owner.activity.saveSnapshot((SnapshotMetadata)null, items);

   }

   public SaveTimerTask(ThrottledSaveAction owner, List items) {
      super();
      this.owner = owner;
      this.items = items;
   }
}
