package app.billing;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidAlertBuilder;
import org.jetbrains.anko.AnkoContextImpl;
import ru.zenberix.standoff2case.MainActivity;

/** Sets the custom purchase view on the alert dialog builder. */
public final class DialogConfigurator extends Lambda implements Function1 {
    public final MainActivity activity;
    public final SkuDetailsHolder skuDetailsHolder;
    public final int padding;

    public DialogConfigurator(MainActivity mainActivity, SkuDetailsHolder skuDetailsHolder, int padding) {
        super(1);
        this.activity = mainActivity;
        this.skuDetailsHolder = skuDetailsHolder;
        this.padding = padding;
    }

    /**
     * Builds the purchase view into a fresh AnkoContextImpl over the builder's context, then sets that
     * view on the builder. A null receiver throws.
     */
    @Override
    public Object invoke(Object receiver) {
        AlertBuilder builder = (AlertBuilder) receiver;
        if (builder == null) {
            Intrinsics.checkNotNullParameter(builder, "receiver$0");
            throw null;
        }
        PurchaseDialogBuilder purchaseDialogBuilder = new PurchaseDialogBuilder(this);
        AndroidAlertBuilder alertBuilder = (AndroidAlertBuilder) builder;
        Context context = alertBuilder.getCtx();
        AnkoContextImpl ankoContext = new AnkoContextImpl<>(context, context, false);
        purchaseDialogBuilder.invoke(ankoContext);
        View view = ankoContext.getView();
        // If no view was stored in the context during the build, this throws instead of showing an
        // empty dialog.
        if (view == null) {
            throw new IllegalStateException("View was not set previously");
        }
        alertBuilder.setCustomView(view);
        return Unit.INSTANCE;
    }
}
