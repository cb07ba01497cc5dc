/*
 * Applies request headers to one HttpURLConnection stored in the instance, as a Function2 taking a
 * header name and a value. Kind 0 replaces any existing value for that name, and kind 1 appends
 * another value; both return Unit. The connection is held as Object and cast on each call, so a
 * wrong type fails only when the function is invoked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.HttpURLConnection;

public final class HeaderSetter extends Lambda implements Function2 {
   // 0 sets a header, 1 adds one
   public final int kind;
   public final Object connection;

   public HeaderSetter(int kind, Object connection) {
      super(2);
      this.kind = kind;
      this.connection = connection;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (kind) {
         case 0: {
            String key = (String) first;
            String values = (String) second;
            if (key == null) {
               Intrinsics.throwParameterIsNullException("key");
               throw null;
            }
            if (values == null) {
               Intrinsics.throwParameterIsNullException("values");
               throw null;
            }
            ((HttpURLConnection) connection).setRequestProperty(key, values);
            return Unit.INSTANCE;
         }
         case 1: {
            String key = (String) first;
            String value = (String) second;
            if (key == null) {
               Intrinsics.throwParameterIsNullException("key");
               throw null;
            }
            if (value == null) {
               Intrinsics.throwParameterIsNullException("value");
               throw null;
            }
            ((HttpURLConnection) connection).addRequestProperty(key, value);
            return Unit.INSTANCE;
         }
         default:
            throw null;
      }
   }
}
