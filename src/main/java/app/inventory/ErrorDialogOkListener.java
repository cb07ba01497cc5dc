/*
 * Singleton one-argument function object for a dialog button: it casts its argument to
 * DialogInterface, throws when that is null, and otherwise returns Unit without acting on the
 * dialog.
 */
package app.inventory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

final public class ErrorDialogOkListener extends Lambda implements Function1 {
    final public static ErrorDialogOkListener INSTANCE = new ErrorDialogOkListener();

    public ErrorDialogOkListener() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a DialogInterface fails here with ClassCastException.
        DialogInterface it = (DialogInterface) obj;
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
