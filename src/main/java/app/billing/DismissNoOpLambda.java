/*
 * One-argument function that takes a DialogInterface and ignores it, returning the shared d.o.a
 * value; a null argument ends in a NullPointerException after a check call.
 */
package app.billing;

import android.content.DialogInterface;

public final class DismissNoOpLambda extends d.f.b.i implements d.f.a.l {
    public static final DismissNoOpLambda INSTANCE = new DismissNoOpLambda();

    public DismissNoOpLambda() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        DialogInterface dialogInterface = (DialogInterface) value;
        if (dialogInterface == null) {
            d.f.b.h_2.a("it");
            throw null;
        }
        return d.o.a;
    }
}
