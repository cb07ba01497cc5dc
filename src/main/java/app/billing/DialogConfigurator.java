package app.billing;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ru.zenberix.standoff2case.MainActivity;

/** Sets the custom purchase view on the alert dialog builder. */
public final class DialogConfigurator extends Lambda implements Function1 {
    public final MainActivity activity;
    public final SkuDetailsHolder settings;
    public final int styleRes;

    public DialogConfigurator(MainActivity mainActivity, SkuDetailsHolder skuDetailsHolder, int styleRes) {
        super(1);
        this.activity = mainActivity;
        this.settings = skuDetailsHolder;
        this.styleRes = styleRes;
    }

    /**
     * Builds the purchase view into a fresh f.b.a.n over the builder's context, then sets that
     * view on the builder. A null receiver throws.
     */
    @Override
    public Object invoke(Object receiver) {
        f.b.a.g_2 builder = (f.b.a.g_2) receiver;
        if (builder == null) {
            Intrinsics.checkNotNullParameter(builder, "receiver$0");
            throw null;
        }
        PurchaseDialogBuilder purchaseDialogBuilder = new PurchaseDialogBuilder(this);
        f.b.a.j alertBuilder = (f.b.a.j) builder;
        Context context = alertBuilder.a();
        f.b.a.n ankoContext = new f.b.a.n<>(context, context, false);
        purchaseDialogBuilder.invoke(ankoContext);
        View view = ankoContext.a;
        // If no view was stored in field a during the build, this throws instead of showing an
        // empty dialog.
        if (view == null) {
            throw new IllegalStateException("View was not set previously");
        }
        alertBuilder.a.setView(view);
        return Unit.INSTANCE;
    }
}
