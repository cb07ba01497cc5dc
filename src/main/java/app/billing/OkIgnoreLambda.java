package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class OkIgnoreLambda extends Lambda implements Function1 {
    public static final OkIgnoreLambda INSTANCE = new OkIgnoreLambda();

    public OkIgnoreLambda() {
        super(1);
    }

    @Override
    public Object a(Object value) {
        f.b.a.g_2 builder = (f.b.a.g_2) value;
        if (builder == null) {
            Intrinsics.checkNotNullParameter(builder, "receiver$0");
            throw null;
        }
        IgnoreDialogLambda action = IgnoreDialogLambda.INSTANCE;
        ((f.b.a.j) builder).a(android.R.string.ok, action);
        return Unit.INSTANCE;
    }
}
