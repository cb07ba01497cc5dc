package app.inventory;

import android.content.DialogInterface;

final public class ErrorDialogOkListener extends d.f.b.i implements d.f.a.l {
    /**
     * One shared instance. It keeps no state and does nothing beyond rejecting a null dialog.
     */
    final public static ErrorDialogOkListener INSTANCE = new ErrorDialogOkListener();

    public ErrorDialogOkListener() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        DialogInterface it = (DialogInterface) obj;
        if (it == null) {
            d.f.b.h_2.a("it");
            throw null;
        }
        return d.o.a;
    }
}
