/*
 * Invoked by DialogConfigurator with an AnkoContextImpl, it reads the activity, sku details and
 * padding from that parent. It builds a vertical _LinearLayout and fills it child by child: for
 * each, it gets a context from the layout, creates the view through an Anko factory, styles it and
 * adds it. The sku picks the image and whether an ads line appears. Only after every child is
 * added is the layout attached to the receiver, which is how DialogConfigurator gets the finished
 * view.
 */
package app.billing;

import android.view.Gravity;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.click.ViewClickKt;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.$$Anko$Factories$CustomViews;
import org.jetbrains.anko.$$Anko$Factories$Sdk27View;
import org.jetbrains.anko.AnkoContext;
import org.jetbrains.anko.AnkoContextImpl;
import org.jetbrains.anko.AnkoException;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.Sdk27PropertiesKt;
import org.jetbrains.anko._LinearLayout;
import ru.zenberix.standoff2case.R;

/**
 * Builds the content of the purchase confirmation dialog: reward image, reward text,
 * notes and the buy button.
 */
public final class PurchaseDialogBuilder extends Lambda implements Function1 {
    /**
     * Supplies the activity for strings and colours, the sku details that drive the content, and
     * the padding for the ads and note texts.
     */
    public final DialogConfigurator parent;

    public PurchaseDialogBuilder(DialogConfigurator dialogConfigurator) {
        super(1);
        this.parent = dialogConfigurator;
    }

    @Override
    public Object invoke(Object receiver) {
        // DialogConfigurator passes an AnkoContextImpl, so the AnkoContext branch below supplies
        // the context there.
        ViewManager viewManager = (ViewManager) receiver;
        if (viewManager == null) {
            Intrinsics.checkNotNullParameter(viewManager, "receiver$0");
            throw null;
        }
        // This Anko factory creates a _LinearLayout with vertical orientation.
        Function1<Context, _LinearLayout> layoutFactory = $$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT_FACTORY();
        // Computed once and reused for the final attach at the end.
        boolean managerIsViewGroup = viewManager instanceof ViewGroup;
        Context context;
        // Only a ViewGroup or an AnkoContext receiver is accepted. Anything else throws AnkoException naming
        // the receiver.
        if (managerIsViewGroup) {
            context = ((ViewGroup) viewManager).getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "manager.context");
        } else {
            if (!(viewManager instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(viewManager, " is the wrong parent"));
            }
            // The cast assumes the AnkoContext is an AnkoContextImpl; another implementation would
            // throw ClassCastException.
            context = ((AnkoContextImpl) viewManager).getCtx();
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "ctx");
            throw null;
        }
        // view and linearLayout are the same object; view is kept for the final attach.
        View view = layoutFactory.invoke(context);
        _LinearLayout linearLayout = (_LinearLayout) view;
        CustomViewPropertiesKt.setBackgroundColorResource(linearLayout, R.color.colorAccent);
        Context layoutContext = linearLayout.getContext();
        Intrinsics.checkExpressionValueIsNotNull(layoutContext, "context");
        if (layoutContext == null) {
            Intrinsics.checkNotNullParameter(layoutContext, "receiver$0");
            throw null;
        }
        // Resources come from the layout's context, which was created from the receiver's context.
        Resources resources = layoutContext.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // 16dp converted to pixels
        int padding = (int) (16 * resources.getDisplayMetrics().density);
        // Example: at density 2.0 the padding is 32 px on every side. The int cast truncates, so
        // density 1.33 gives 21.28 and then 21.
        linearLayout.setPadding(padding, padding, padding, padding);
        // Children are centred horizontally; their vertical placement follows the order in which
        // they are added.
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Only coins100k gets pack2. Every other sku, coins10m included, gets pack4, and areEqual
        // lets a null sku fall to pack4 too.
        int i = Intrinsics.areEqual((Object) this.parent.skuDetailsHolder.skuDetails.getSku(), (Object) "coins100k")
                ? R.drawable.inventory_currency_pack2
                : R.drawable.inventory_currency_pack4;
        Function1<Context, ImageView> imageViewFactory = $$Anko$Factories$Sdk27View.INSTANCE.getIMAGE_VIEW();
        // A _LinearLayout is a ViewGroup, so the children below get the layout's context and are
        // added with plain addView.
        boolean layoutIsViewGroup = linearLayout instanceof ViewGroup;
        Context imageContext;
        if (layoutIsViewGroup) {
            imageContext = linearLayout.getContext();
            Intrinsics.checkExpressionValueIsNotNull(imageContext, "manager.context");
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            imageContext = ((AnkoContextImpl) (Object) linearLayout).getCtx();
        }
        if (imageContext == null) {
            Intrinsics.checkNotNullParameter(imageContext, "ctx");
            throw null;
        }
        // The image view is created from the layout's context and given the chosen drawable before
        // it joins the layout.
        View imageView = imageViewFactory.invoke(imageContext);
        ((ImageView) imageView).setImageResource(i);
        if (imageView == null) {
            Intrinsics.checkNotNullParameter(imageView, "view");
            throw null;
        }
        if (layoutIsViewGroup) {
            linearLayout.addView(imageView);
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            linearLayout.addView(imageView, null);
        }
        DialogConfigurator parent = this.parent;
        Activity activity = parent.activity;
        Object[] formatArgs = new Object[1];
        String sku = parent.skuDetailsHolder.skuDetails.getSku();
        // A null sku got past the image choice but throws here, before the reward text exists.
        Intrinsics.checkExpressionValueIsNotNull(sku, "event.skuDetails.sku");
        // The single format argument for purchaseAttentionReward is the label
        // GameConfig.getSkuLabel gives for the sku id.
        formatArgs[0] = GameConfig.getSkuLabel(sku);
        String string = activity.getString(R.string.purchaseAttentionReward, formatArgs);
        Function1<Context, TextView> rewardTextFactory = $$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        Context rewardContext;
        if (layoutIsViewGroup) {
            rewardContext = linearLayout.getContext();
            Intrinsics.checkExpressionValueIsNotNull(rewardContext, "manager.context");
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            rewardContext = ((AnkoContextImpl) (Object) linearLayout).getCtx();
        }
        if (rewardContext == null) {
            Intrinsics.checkNotNullParameter(rewardContext, "ctx");
            throw null;
        }
        View rewardView = rewardTextFactory.invoke(rewardContext);
        TextView textView = (TextView) rewardView;
        // White is resolved through the activity and drawn over the accent background set on the
        // layout.
        Sdk27PropertiesKt.setTextColor(textView, ContextCompat.getColor(this.parent.activity, android.R.color.white));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // 18 sp for the reward line; the later note uses 14 sp.
        textView.setTextSize(18.0f);
        textView.setText(string);
        if (rewardView == null) {
            Intrinsics.checkNotNullParameter(rewardView, "view");
            throw null;
        }
        if (layoutIsViewGroup) {
            linearLayout.addView(rewardView);
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            linearLayout.addView(rewardView, null);
        }
        // Only coins10m adds this line, so the layout ends with five children for it and four for
        // any other sku.
        if (Intrinsics.areEqual((Object) this.parent.skuDetailsHolder.skuDetails.getSku(), (Object) "coins10m")) {
            Function1<Context, TextView> adsTextFactory = $$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
            Context adsContext;
            if (layoutIsViewGroup) {
                adsContext = linearLayout.getContext();
                Intrinsics.checkExpressionValueIsNotNull(adsContext, "manager.context");
            } else {
                if (!(linearLayout instanceof AnkoContext)) {
                    throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
                }
                adsContext = ((AnkoContextImpl) (Object) linearLayout).getCtx();
            }
            if (adsContext == null) {
                Intrinsics.checkNotNullParameter(adsContext, "ctx");
                throw null;
            }
            View adsView = adsTextFactory.invoke(adsContext);
            TextView textView2 = (TextView) adsView;
            // Unlike the reward line, this text and the note below are padded on both axes by the
            // padding held in DialogConfigurator.
            CustomViewPropertiesKt.setHorizontalPadding(textView2, this.parent.padding);
            CustomViewPropertiesKt.setVerticalPadding(textView2, this.parent.padding);
            Sdk27PropertiesKt.setTextColor(textView2, ContextCompat.getColor(this.parent.activity, android.R.color.white));
            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
            textView2.setTextSize(18.0f);
            // Set from a string resource id, which the TextView resolves itself.
            textView2.setText(R.string.adsDisabled);
            if (adsView == null) {
                Intrinsics.checkNotNullParameter(adsView, "view");
                throw null;
            }
            if (layoutIsViewGroup) {
                linearLayout.addView(adsView);
            } else {
                if (!(linearLayout instanceof AnkoContext)) {
                    throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
                }
                linearLayout.addView(adsView, null);
            }
        }
        Function1<Context, TextView> noteTextFactory = $$Anko$Factories$Sdk27View.INSTANCE.getTEXT_VIEW();
        Context noteContext;
        if (layoutIsViewGroup) {
            noteContext = linearLayout.getContext();
            Intrinsics.checkExpressionValueIsNotNull(noteContext, "manager.context");
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            noteContext = ((AnkoContextImpl) (Object) linearLayout).getCtx();
        }
        if (noteContext == null) {
            Intrinsics.checkNotNullParameter(noteContext, "ctx");
            throw null;
        }
        // The note comes after the optional ads line, so the order stays image, reward, ads, note,
        // button.
        View noteView = noteTextFactory.invoke(noteContext);
        TextView textView3 = (TextView) noteView;
        CustomViewPropertiesKt.setHorizontalPadding(textView3, this.parent.padding);
        CustomViewPropertiesKt.setVerticalPadding(textView3, this.parent.padding);
        Sdk27PropertiesKt.setTextColor(textView3, ContextCompat.getColor(this.parent.activity, android.R.color.white));
        textView3.setGravity(Gravity.CENTER_HORIZONTAL);
        // 14 sp, smaller than the 18 sp reward and ads lines.
        textView3.setTextSize(14.0f);
        textView3.setText(R.string.purchaseAttentionText);
        if (noteView == null) {
            Intrinsics.checkNotNullParameter(noteView, "view");
            throw null;
        }
        if (layoutIsViewGroup) {
            linearLayout.addView(noteView);
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            linearLayout.addView(noteView, null);
        }
        // The button keeps the default button style, with no custom colour or padding.
        Function1<Context, Button> buttonFactory = $$Anko$Factories$Sdk27View.INSTANCE.getBUTTON();
        Context buttonContext;
        if (layoutIsViewGroup) {
            buttonContext = linearLayout.getContext();
            Intrinsics.checkExpressionValueIsNotNull(buttonContext, "manager.context");
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            buttonContext = ((AnkoContextImpl) (Object) linearLayout).getCtx();
        }
        if (buttonContext == null) {
            Intrinsics.checkNotNullParameter(buttonContext, "ctx");
            throw null;
        }
        View buttonView = buttonFactory.invoke(buttonContext);
        Button button = (Button) buttonView;
        // The button label comes from the activity's resources rather than the layout's context.
        button.setText(this.parent.activity.getString(R.string.buy));
        // A click runs a PurchaseFlowCoroutine that is given this builder; the button is wired
        // before it joins the layout.
        ViewClickKt.bindClick(button, null, new PurchaseFlowCoroutine(null, this), 1, null);
        if (buttonView == null) {
            Intrinsics.checkNotNullParameter(buttonView, "view");
            throw null;
        }
        if (layoutIsViewGroup) {
            // The button is the last child, so it sits at the bottom of the vertical layout.
            linearLayout.addView(buttonView);
        } else {
            if (!(linearLayout instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(linearLayout, " is the wrong parent"));
            }
            linearLayout.addView(buttonView, null);
        }
        // view is the root layout, checked once more before it is attached.
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        // Attaching the root last means it is added only once all children are in place. With an
        // AnkoContextImpl receiver, DialogConfigurator reads the result back from its view.
        if (managerIsViewGroup) {
            ((ViewGroup) viewManager).addView(view);
        } else {
            if (!(viewManager instanceof AnkoContext)) {
                throw new AnkoException(StringUtils.concatObject(viewManager, " is the wrong parent"));
            }
            // For an AnkoContextImpl this stores the layout as the context's view, which
            // DialogConfigurator reads back with getView.
            viewManager.addView(view, null);
        }
        // Nothing is returned but Unit; the finished layout reaches the caller only through the
        // receiver.
        return Unit.INSTANCE;
    }
}
