package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

/**
 * Logs a successful snapshot write or shows the error to the user.
 */
public final class WriteResultListener<TResult> implements c.e.b.a.m.b_2<c.e.b.a.h.d.e_2> {
   public final ResolveConflictListener parent;
   public final c.e.b.a.m.f_2 writeTask;

   public WriteResultListener(ResolveConflictListener counting, c.e.b.a.m.f_2 writeTask) {
      this.parent = counting;
      this.writeTask = writeTask;
   }

   /**
    * Success is read from writeTask, given at construction. The argument is only null-checked. A
    * null exception becomes a generic one, so showLoadError always gets one.
    */
   @Override
   public final void a(c.e.b.a.m.f_2<c.e.b.a.h.d.e_2> snapshotMetadataFCtask) {
      if (snapshotMetadataFCtask == null) {
         Intrinsics.checkNotNullParameter(snapshotMetadataFCtask, "it");
         throw null;
      }
      if (this.writeTask.c()) {
         Log.i(this.parent.activity.getLogTag(), "Snapshot saved!");
      } else {
         Exception exception = this.writeTask.a();
         MainActivity.showLoadError(this.parent.activity, exception == null ? new Exception("Unknown exception") : exception, this.parent.activity.getString(R.string.write_snapshot_error));
      }

   }
}
