/*
 * Dialog-builder function that adds a Yes button wired to DialogChoiceLambda.YES and a No button
 * wired to DialogChoiceLambda.NO, both using the platform's yes and no strings. A null builder
 * ends in a NullPointerException.
 */
package app.billing;

public final class YesNoDialogLambda extends d.f.b.i implements d.f.a.l {
    public static final YesNoDialogLambda INSTANCE = new YesNoDialogLambda();

    public YesNoDialogLambda() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        f.b.a.g_2 builder = (f.b.a.g_2) value;
        if (builder == null) {
            d.f.b.h_2.a("receiver$0");
            throw null;
        }
        unnamed.DialogChoiceLambda yesAction = unnamed.DialogChoiceLambda.YES;
        f.b.a.j alertBuilder = (f.b.a.j) builder;
        alertBuilder.a(android.R.string.yes, yesAction);
        unnamed.DialogChoiceLambda noAction = unnamed.DialogChoiceLambda.NO;
        // The No button is set on the builder's a field directly, with the NO lambda passed inside
        // an f.b.a.h_2 instance as its click listener.
        alertBuilder.a.setNegativeButton(android.R.string.no, new f.b.a.h_2(noAction));
        return d.o.a;
    }
}
