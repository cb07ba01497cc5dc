/*
 * Handles a snapshot reopened while resolving a conflict. A failed open is shown to the user. A
 * successful one is resolved by the activity using the stored request code, mode and item list. A
 * resolved snapshot is then either written or read into the activity, and after that a
 * discard-and-close is requested. WriteResultListener reports write outcomes and
 * DiscardFailureListener reports discard failures; both reach the activity through this object.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import ru.zenberix.standoff2case.MainActivity;

public final class ResolveConflictListener<TResult> implements OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>> {
   public final MainActivity activity;
   /**
    * Compared against getSaveRequestCode to choose between writing and reading, and also passed to
    * resolveConflict.
    */
   public final int requestCode;
   /**
    * Forwarded unchanged to resolveConflict.
    */
   public final int resolveMode;

   public final List items;

   public ResolveConflictListener(MainActivity activity, int requestCode, int resolveMode, List items) {
      this.activity = activity;
      this.requestCode = requestCode;
      this.resolveMode = resolveMode;
      this.items = items;
   }

   @Override
   public final void onComplete(Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
      if (task == null) {
         Intrinsics.checkNotNullParameter(task, "task");
         throw null;
      }
      if (!task.isSuccessful()) {
         MainActivity mainActivity = activity;
         Exception exception = task.getException();
         // A failed task without an exception throws instead of showing an error.
         if (exception == null) {
            Intrinsics.throwNpe();
         }

         Intrinsics.checkNotNullExpressionValue((Object) exception, "task.getException()!!");
         MainActivity.showSnapshotError(mainActivity, exception, "There was a problem opening a file for resolving the conflict!");
      } else {
         MainActivity mainActivity = activity;
         Object result = task.getResult();
         // A successful task with a null result throws before resolveConflict is called.
         if (result == null) {
            Intrinsics.throwNpe();
         }

         Intrinsics.checkNotNullExpressionValue(result, "task.getResult()!!");
         Snapshot resolved = mainActivity.resolveConflict(this.requestCode, (SnapshotsClient.DataOrConflict) result, this.resolveMode, this.items);
         Log.d(activity.getLogTag(), "resolved snapshot conflict - snapshot is " + resolved);
         // With a null result nothing is written, read or closed; the code only logs and waits for
         // the user.
         if (resolved == null) {
            Log.w(activity.getLogTag(), "Conflict was not resolved automatically, waiting for user to resolve.");
         } else {
            try {
               // Only the save request code writes the current list. Every other code reads
               // the resolved snapshot into the activity.
               if (this.requestCode == activity.getSaveRequestCode()) {
                  Log.d(activity.getLogTag(), "Writing data to snapshot: " + resolved.getMetadata().getUniqueName());
                  Task writeTask = MainActivity.writeSnapshot(activity, resolved, items);
                  writeTask.addOnCompleteListener(new WriteResultListener(this, writeTask));
               } else {
                  MainActivity.readSnapshot(activity, resolved);
                  Log.i(activity.getLogTag(), "Snapshot loaded.");
               }

               // The discard is requested as soon as the write has been started or the read has
               // returned, without waiting for the write task to finish.
               Task discardTask = SnapshotCoordinator.INSTANCE
                       .discardAndClose(activity.getSnapshotsClient(), resolved);
               discardTask.addOnFailureListener(new DiscardFailureListener(this));

            } catch (IOException e) {
               Log.e(activity.getLogTag(), "Error while reading snapshot contents: " + e.getMessage());
            }
         }
      }

   }
}
