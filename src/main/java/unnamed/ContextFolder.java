/*
 * Two Function2 folds over coroutine context elements that save and restore per-element values in
 * a shared state object. Kind 1 asks each ha element for a value from the state's context and
 * writes it into state.a at cursor state.b. Kind 0 reads that slot back and hands it to the
 * element together with the context. Both return the same state so it can be threaded through a
 * fold. The two passes line up only if both start from the same cursor and visit the elements in
 * the same order.
 */
package unnamed;

import e.a.b.D;
import e.a.ha;
import e.a.s;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextFolder extends Lambda implements Function2 {
   public static final ContextFolder RESTORE_STATE = new ContextFolder(0);
   public static final ContextFolder UPDATE_STATE = new ContextFolder(1);
   public final int kind;

   public ContextFolder(int kind) {
      super(2);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (kind) {
         case 0: {
            D state = (D) first;
            CoroutineContext.Element element = (CoroutineContext.Element) second;
            if (state == null) {
               Intrinsics.throwParameterIsNullException("state");
               throw null;
            }
            if (element == null) {
               Intrinsics.throwParameterIsNullException("element");
               throw null;
            }
            // Elements that are not ha are skipped without moving the cursor, so only matching
            // elements use array slots.
            if (element instanceof ha) {
               CoroutineContext context = state.a();
               // Post-increment reads the slot first and then advances; with b at 0, slot 0 is
               // read and b becomes 1.
               Object oldValue = state.a[state.b++];
               ((s) element).a(context, oldValue);
            }
            return state;
         }
         case 1: {
            D state = (D) first;
            CoroutineContext.Element element = (CoroutineContext.Element) second;
            if (state == null) {
               Intrinsics.throwParameterIsNullException("state");
               throw null;
            }
            if (element == null) {
               Intrinsics.throwParameterIsNullException("element");
               throw null;
            }
            if (element instanceof ha) {
               CoroutineContext context = state.a();
               Object newValue = ((s) element).a(context);
               state.a[state.b++] = newValue;
            }
            return state;
         }
         default:
            // Any kind other than 0 or 1 throws NullPointerException.
            throw null;
      }
   }
}
