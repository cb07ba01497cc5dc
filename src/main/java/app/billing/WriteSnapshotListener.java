/*
 * Reports the outcome of the snapshot write started by ConflictWriteListener. Success is logged
 * and failure is shown with the localized write_snapshot_error text, through the owner's activity.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

public final class WriteSnapshotListener<TResult> implements OnCompleteListener<SnapshotMetadata> {
   /**
    * Supplies the activity for logging, string lookup and error display.
    */
   public final ConflictWriteListener owner;
   /**
    * ConflictWriteListener registers this listener on this same task, so the task is finished when
    * its state is read here.
    */
   public final Task writeTask;
   @Override
   public final void onComplete(Task<SnapshotMetadata> task) {
      // The callback argument is only checked for null; success is judged from writeTask.
      if (task == null) {
         Intrinsics.checkNotNullParameter(task, "it");
         throw null;
      }
      if (this.writeTask.isSuccessful()) {
         Log.i(this.owner.activity.getLogTag(), "Snapshot saved!");
      } else {
         Exception exception = this.writeTask.getException();
         // A missing exception is replaced by a generic one, so showSnapshotError always receives
         // one.
         MainActivity.showSnapshotError(this.owner.activity, exception == null ? new Exception("Unknown exception") : exception, this.owner.activity.getString(R.string.write_snapshot_error));
      }

   }

   public WriteSnapshotListener(ConflictWriteListener owner, Task writeTask) {

      this.owner = owner;
      this.writeTask = writeTask;
   }
}
