package app.billing;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class OkDismissLambda extends Lambda implements Function1 {
    public static final OkDismissLambda INSTANCE = new OkDismissLambda();

    public OkDismissLambda() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        AlertBuilder builder = (AlertBuilder) value;
        if (builder == null) {
            Intrinsics.checkNotNullParameter(builder, "receiver$0");
            throw null;
        }
        DismissNoOpLambda action = DismissNoOpLambda.INSTANCE;
        builder.positiveButton(android.R.string.ok, action);

        return Unit.INSTANCE;
    }
}
