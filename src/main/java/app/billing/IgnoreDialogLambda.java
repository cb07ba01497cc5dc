package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

/**
 * Dialog callback that rejects a null dialog and otherwise does nothing.
 */
public final class IgnoreDialogLambda extends Lambda implements Function1 {
    public static final IgnoreDialogLambda INSTANCE = new IgnoreDialogLambda();

    public IgnoreDialogLambda() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        DialogInterface dialog = (DialogInterface) value;
        if (dialog == null) {
            Intrinsics.checkNotNullParameter(dialog, "it");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
