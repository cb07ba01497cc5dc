/*
 * Two Function1 handlers that reject a null Throwable and otherwise return null, so the error is
 * dropped. The two constants behave the same; kind only selects a switch branch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnoreAction extends Lambda implements Function1 {
   public static final ErrorIgnoreAction IGNORE_FIRST = new ErrorIgnoreAction(0);
   public static final ErrorIgnoreAction IGNORE_SECOND = new ErrorIgnoreAction(1);
   public final int kind;

   public ErrorIgnoreAction(int kind) {
      super(1);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object error) {
      switch (kind) {
         case 0:
            if ((Throwable) error == null) {
               Intrinsics.throwParameterIsNullException("it");
               throw null;
            }
            // Returns null rather than Unit.INSTANCE, so callers get no value back.
            return null;
         case 1:
            if ((Throwable) error == null) {
               Intrinsics.throwParameterIsNullException("it");
               throw null;
            }
            return null;
         default:
            throw null;
      }
   }
}
