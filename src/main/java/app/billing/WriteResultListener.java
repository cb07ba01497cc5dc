/*
 * Reports the outcome of writing a resolved snapshot for ResolveConflictListener. A successful
 * write logs "Snapshot saved!", and a failed one shows the localized write_snapshot_error text.
 * Both go through the parent's activity.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

public final class WriteResultListener<TResult> implements OnCompleteListener<SnapshotMetadata> {
   /**
    * Supplies the activity used for the log tag, the string lookup and error display.
    */
   public final ResolveConflictListener parent;
   /**
    * ResolveConflictListener registers this listener on this same task, so the task has finished
    * by the time onComplete runs.
    */
   public final Task writeTask;

   public WriteResultListener(ResolveConflictListener parent, Task writeTask) {

      this.parent = parent;
      this.writeTask = writeTask;
   }

   /**
    * Success is read from writeTask, given at construction. The argument is only null-checked. A
    * null exception becomes a generic one, so showSnapshotError always gets one.
    */
   @Override
   public final void onComplete(Task<SnapshotMetadata> task) {
      if (task == null) {
         Intrinsics.checkNotNullParameter(task, "it");
         throw null;
      }
      if (this.writeTask.isSuccessful()) {
         Log.i(this.parent.activity.getLogTag(), "Snapshot saved!");
      } else {
         Exception exception = this.writeTask.getException();
         // A write that failed without an exception is still reported, with a generic substitute.
         MainActivity.showSnapshotError(this.parent.activity, exception == null ? new Exception("Unknown exception") : exception, this.parent.activity.getString(R.string.write_snapshot_error));
      }

   }
}
