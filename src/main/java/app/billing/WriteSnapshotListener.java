package app.billing;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import ru.zenberix.standoff2case.MainActivity;
import ru.zenberix.standoff2case.R;

/**
 * Logs a successful snapshot write or shows the error to the user.
 */
public final class WriteSnapshotListener<TResult> implements c.e.b.a.m.b_2<c.e.b.a.h.d.e_2> {
   public final ConflictWriteListener owner;
   public final c.e.b.a.m.f_2 writeTask;
   /**
    * The outcome comes from writeTask set in the constructor, not from the argument. A null
    * exception is replaced so the error dialog always has one.
    */
   @Override
   public final void a(c.e.b.a.m.f_2<c.e.b.a.h.d.e_2> snapshotMetadataFCtask) {
      if (snapshotMetadataFCtask == null) {
         Intrinsics.checkNotNullParameter(snapshotMetadataFCtask, "it");
         throw null;
      }
      if (this.writeTask.c()) {
         Log.i(this.owner.activity.getLogTag(), "Snapshot saved!");
      } else {
         Exception exception = this.writeTask.a();
         MainActivity.showLoadError(this.owner.activity, exception == null ? new Exception("Unknown exception") : exception, this.owner.activity.getString(R.string.write_snapshot_error));
      }

   }

   public WriteSnapshotListener(ConflictWriteListener owner, c.e.b.a.m.f_2 writeTask) {
      this.owner = owner;
      this.writeTask = writeTask;
   }
}
