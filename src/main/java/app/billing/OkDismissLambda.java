package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class OkDismissLambda extends Lambda implements Function1 {
    public static final OkDismissLambda INSTANCE = new OkDismissLambda();

    public OkDismissLambda() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        f.b.a.g_2 builder = (f.b.a.g_2) value;
        if (builder == null) {
            Intrinsics.checkNotNullParameter(builder, "receiver$0");
            throw null;
        }
        DismissNoOpLambda action = DismissNoOpLambda.INSTANCE;
        ((f.b.a.j) builder).a(android.R.string.ok, action);
        return Unit.INSTANCE;
    }
}
