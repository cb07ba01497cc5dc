/*
 * Dialog-builder function that adds an OK button, titled with android.R.string.ok, whose handler
 * is DismissNoOpLambda, which ignores the dialog it receives. A null builder ends in a
 * NullPointerException.
 */
package app.billing;

public final class OkDismissLambda extends d.f.b.i implements d.f.a.l {
    public static final OkDismissLambda INSTANCE = new OkDismissLambda();

    public OkDismissLambda() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        f.b.a.g_2 builder = (f.b.a.g_2) value;
        if (builder == null) {
            d.f.b.h_2.a("receiver$0");
            throw null;
        }
        DismissNoOpLambda action = DismissNoOpLambda.INSTANCE;
        ((f.b.a.j) builder).a(android.R.string.ok, action);
        return d.o.a;
    }
}
