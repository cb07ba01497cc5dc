package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class DismissNoOpLambda extends Lambda implements Function1 {
    public static final DismissNoOpLambda INSTANCE = new DismissNoOpLambda();

    public DismissNoOpLambda() {
        super(1);
    }

    /**
     * Rejects a null dialog. Otherwise it returns Unit.INSTANCE without acting on the dialog.
     */
    @Override
    public Object a(Object value) {
        DialogInterface dialogInterface = (DialogInterface) value;
        if (dialogInterface == null) {
            Intrinsics.checkNotNullParameter(dialogInterface, "it");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
