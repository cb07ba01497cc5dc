/*
 * One-argument function that accepts a DialogInterface, uses it for nothing, and returns the
 * shared d.o.a value; a null argument ends in a NullPointerException.
 */
package app.billing;

import android.content.DialogInterface;

public final class IgnoreDialogLambda extends d.f.b.i implements d.f.a.l {
    public static final IgnoreDialogLambda INSTANCE = new IgnoreDialogLambda();

    public IgnoreDialogLambda() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        DialogInterface dialog = (DialogInterface) value;
        if (dialog == null) {
            d.f.b.h_2.a("it");
            throw null;
        }
        return d.o.a;
    }
}
