/*
 * Dialog callbacks as Function1 values. POST_EVENT posts a new BillingEvent on the default
 * EventBus, while NO_OP only checks its argument. Both return Unit and throw on a null dialog.
 */
package unnamed;

import android.content.DialogInterface;

import app.game.cases.BillingEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class DialogDismissAction extends Lambda implements Function1 {
   public static final DialogDismissAction POST_EVENT = new DialogDismissAction(0);
   public static final DialogDismissAction NO_OP = new DialogDismissAction(1);
   public final int kind;

   public DialogDismissAction(int kind) {
      super(1);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object dialog) {
      switch (kind) {
         case 0:
            if ((DialogInterface) dialog == null) {
               Intrinsics.throwParameterIsNullException("it");
               throw null;
            }
            // A fresh event object is posted on every invocation, so invoking this twice delivers
            // two events to subscribers.
            EventBus.getDefault().post(new BillingEvent());
            return Unit.INSTANCE;
         case 1:
            if ((DialogInterface) dialog == null) {
               Intrinsics.throwParameterIsNullException("it");
               throw null;
            }
            return Unit.INSTANCE;
         default:
            throw null;
      }
   }
}
