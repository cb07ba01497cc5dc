/*
 * Renders the details of the inventory item the user picked and handles selling it. renderDrop
 * fills the drop screen from AppState's selected item: background, a Sell or Delete label, title,
 * price subtitle, colour gradient, item image and a scale-in animation. sellSelectedItem credits
 * the item's price to the activity's MoneyViewModel when the economy is on, then deletes the item
 * through ItemViewModel. Both methods read the same AppState selection, so the label renderDrop
 * shows matches what sellSelectedItem does.
 */
package app.cases;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.AppState;
import app.billing.GameConfig;
import app.billing.ItemViewModel;
import app.billing.MoneyViewModel;
import app.billing.RestartEvent;
import app.inventory.InventoryDetailsFragment;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.HelpersKt;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.Item;

/**
 * Presenter for the drop screen. It reads the item stored in AppState.selectedItem, which
 * InventoryPresenter.selectItem sets. The view it is attached to must be an
 * InventoryDetailsFragment.
 */
public final class InventoryDetailsPresenter<V extends InventoryDetailsPresenter.View> extends MvpBasePresenter<V> {
    public interface View extends MvpView {}

    /**
     * With no selected item or no attached view, this posts RestartEvent instead. A missing fragment
     * context returns silently without posting. A fragment with no root view, or a root without
     * dropView, throws NullPointerException.
     */
    public final void renderDrop() {
        Item item = AppState.getSelectedItem();
        if (item != null) {
            View view = getView();
            if (view != null) {
                InventoryDetailsFragment fragment = (InventoryDetailsFragment) view;
                android.view.View rootView = fragment.getView();
                if (rootView == null) {
                    throw new NullPointerException();
                }
                // dropView is looked up first, so a layout without it fails before anything on
                // screen has been changed.
                ConstraintLayout dropView = rootView.findViewById(R.id.dropView);
                if (dropView == null) {
                    throw new NullPointerException();
                }
                // Colour falls back in order: the item's own colour, then the rarity colour keyed
                // by its skin drop rate, then Color.BLUE.
                Integer value = item.getColor();
                // A key missing from the rarity map yields null, which falls through to the blue
                // default below.
                if (value == null) {
                    value = GameConfig.getRarityColors().get(item.getSkinDropRate());
                }
                int color = value != null ? value : Color.BLUE;
                // All resource, Glide and animation work sits inside this check. A detached
                // fragment is therefore left untouched and no event is posted.
                Context context = fragment.getContext();
                if (context != null) {
                    // The root view is fetched again for each group of widgets, and each lookup is
                    // null-checked on its own, so a missing widget skips only its own part.
                    android.view.View backgroundRoot = fragment.getView();
                    if (backgroundRoot != null) {
                        // Glide loads the drawable asynchronously, so the background can appear
                        // after the rest of the screen.
                        Glide
                            .with(context)
                            .load(R.drawable.inventory_background)
                            .into((ImageView) backgroundRoot.findViewById(R.id.backgroundImage));
                    }

                    android.view.View buttonRoot = fragment.getView();
                    if (buttonRoot != null) {
                        Button deleteButton = buttonRoot.findViewById(R.id.deleteButton);

                        if (deleteButton != null) {
                            // "Sell" needs both the economy flag and a real price, the same
                            // condition under which sellSelectedItem credits money. Otherwise the
                            // button reads "Delete".
                            int textResource = R.string.delete;
                            if (GameConfig.getEconomicEnabled() && item.getRealPrice() != null) {
                                textResource = R.string.sell;
                            }
                            deleteButton.setText(fragment.getResources().getString(textResource));
                        }
                    }

                    android.view.View titleRoot = fragment.getView();
                    if (titleRoot != null) {
                        TextView dropTitle = titleRoot.findViewById(R.id.dropTitle);
                        if (dropTitle != null) {
                            // Example: a StatTrack item named Knife with skin Night gets the
                            // stattrack string, a space, then "Knife | Night".
                            String stattrack = item.isStattrack() ? fragment.getResources().getString(R.string.stattrack) + " " : "";
                            // The text goes through Html.fromHtml, so markup in item or skin names
                            // is interpreted rather than shown literally.
                            dropTitle.setText(Html.fromHtml(stattrack + item.getName() + " | " + item.getSkinName()));
                        }
                    }

                    // With no real price the subtitle is not touched, so it keeps whatever text it
                    // had.
                    Double realPrice = item.getRealPrice();
                    if (realPrice != null) {
                        double price = realPrice;
                        android.view.View subtitleRoot = fragment.getView();
                        if (subtitleRoot != null) {
                            TextView dropSubtitle = subtitleRoot.findViewById(R.id.dropSubtitle);
                            if (dropSubtitle != null) {
                                String string = null;
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                    // "%.2f" rounds to two decimals with the default locale, e.g.
                                    // 3.456 becomes "3.46", or "3,46" in a comma locale. Without
                                    // an activity the subtitle is set to null.
                                    string = activity.getString(R.string.priceDollars, String.format("%.2f", price));
                                }
                                dropSubtitle.setText(string);
                            }
                        }
                    }
                    // withAlpha replaces the alpha channel with 220 out of 255, so the coloured
                    // end of the gradient is slightly see-through.
                    color = HelpersKt.withAlpha(color, 220);
                    // Three evenly spaced stops run from bottom-right to top-left. The
                    // bottom-right half stays transparentLight, then it fades to the item colour
                    // at the top-left corner.
                    Drawable gradient = new GradientDrawable(
                            GradientDrawable.Orientation.BR_TL,
                            new int[]{
                                    ContextCompat.getColor(context, R.color.transparentLight),
                                    ContextCompat.getColor(context, R.color.transparentLight),
                                    color
                            }
                    );
                    // Look the view up through the fragment's view cache, filling it on a miss
                    if (fragment.viewCache == null) {
                        // The cache is created on first use. A lookup is stored only when the
                        // fragment still has a root view.
                        fragment.viewCache = new HashMap<>();
                    }
                    // The cache is keyed by view id, so later renders skip findViewById for the
                    // gradient view.
                    android.view.View cachedView = (android.view.View) fragment.viewCache.get(R.id.gradientView);
                    if (cachedView == null) {
                        android.view.View gradientRoot = fragment.getView();
                        if (gradientRoot != null) {
                            cachedView = gradientRoot.findViewById(R.id.gradientView);
                            fragment.viewCache.put(R.id.gradientView, cachedView);
                        }
                    }
                    FrameLayout gradientView = (FrameLayout) cachedView;
                    gradientView.setBackground(gradient);

                    // The image is looked up under dropView rather than the fragment root, so it
                    // must be a descendant of dropView.
                    GameConfig.loadAssetImage(item.getImage(), (ImageView) dropView.findViewById(R.id.dropImage));

                    // The view is made visible before the animation starts, so the scale-in is
                    // actually seen.
                    dropView.setVisibility(android.view.View.VISIBLE);
                    // Scales from 0 to full size on both axes around the image centre over 300 ms.
                    // fillAfter keeps the final full size once it ends.
                    ScaleAnimation animation = new ScaleAnimation(0, 1,0, 1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    // Only the image is animated. dropView itself appears at once.
                    dropView.findViewById(R.id.dropImage).startAnimation(animation);
                }
                return;
            }
        }
        // Reached when no item is selected or no view is attached. A missing context returned
        // earlier without posting.
        EventBus.getDefault().post(new RestartEvent());
    }

    /**
     * Does nothing when no item is selected. With the economy disabled, the item is deleted
     * without any credit.
     */
    public final void sellSelectedItem(@NotNull FragmentActivity activity) {
        Item item = AppState.getSelectedItem();
        if (item != null) {

            if (GameConfig.getEconomicEnabled()) {
                // Scoped to the activity, so this is the same instance that ClickerPresenter and
                // OpenCasePresenter obtain for that activity.
                MoneyViewModel moneyViewModel = ViewModelProviders.of(activity).get(MoneyViewModel.class);
                Double price = item.getRealPrice();
                // A missing real price credits 0.0. Money is added before the item is deleted.
                moneyViewModel.addMoney(price != null ? price : 0.0, false);
            }

            // Deletion runs whether or not money was credited, so any selected item is handed to
            // deleteItem once this is called.
            ItemViewModel itemViewModel = ViewModelProviders.of(activity).get(ItemViewModel.class);
            itemViewModel.deleteItem(item, true);
        }
    }

}
