/*
 * Builds log messages lazily as Function0 values, so the string is assembled only when invoked.
 * Kinds 0 and 2 produce the same execution-error text with the Throwable appended. Kind 1 produces
 * a failure line with an interrupted flag.
 */
package unnamed;

import c.d.b.a.b.v;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestErrorMessage extends Lambda implements Function0 {
   public final int kind;
   public final Object error;

   public RequestErrorMessage(int kind, Object error) {
      super(0);
      this.kind = kind;
      this.error = error;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return "[RequestTask] execution error\n\r\t" + (Throwable) error;
         case 1: {
            StringBuilder builder = new StringBuilder().append("[RequestTask] on failure (interrupted=");
            Throwable failure = (Throwable) error;
            // Only a v failure reports its flag; any other Throwable is printed itself inside the
            // parentheses, as in "(interrupted=java.io.IOException)".
            v interruptible = failure instanceof v ? (v) failure : null;
            return builder.append(interruptible != null ? (Object) Boolean.valueOf(interruptible.a()) : (Object) (Throwable) error)
                  .append(')').toString();
         }
         case 2:
            return "[RequestTask] execution error\n\r\t" + (Throwable) error;
         default:
            throw null;
      }
   }
}
