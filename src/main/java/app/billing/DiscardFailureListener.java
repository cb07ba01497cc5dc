package app.billing;

import ru.zenberix.standoff2case.MainActivity;

/**
 * Shows a failed discard to the user. A null exception is rejected first.
 */
public final class DiscardFailureListener implements c.e.b.a.m.c_2 {
   public final ResolveConflictListener parent;

   public DiscardFailureListener(ResolveConflictListener counting) {
      this.parent = counting;
   }

   @Override
   public final void a(Exception exception) {
      if (exception == null) {
         d.f.b.h_2.a("e");
         throw null;
      }
      MainActivity.showLoadError(this.parent.activity, exception, "There was a problem discarding the snapshot!");
   }
}
