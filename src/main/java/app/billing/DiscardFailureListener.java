/*
 * Reports a failed discard-and-close of a resolved snapshot. The message goes through the parent
 * ResolveConflictListener's activity.
 */
package app.billing;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.internal.Intrinsics;

import ru.zenberix.standoff2case.MainActivity;

public final class DiscardFailureListener implements OnFailureListener {

   public final ResolveConflictListener parent;

   public DiscardFailureListener(ResolveConflictListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onFailure(Exception exception) {
      // A null exception throws instead of reaching showSnapshotError.
      if (exception == null) {
         Intrinsics.checkNotNullParameter(exception, "e");
         throw null;
      }
      MainActivity.showSnapshotError(this.parent.activity, exception, "There was a problem discarding the snapshot!");
   }
}
