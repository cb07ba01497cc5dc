/*
 * Fragment that shows the outcome of opening a case. onCreateView inflates the layout, reads the
 * sound preference and sets up a horizontal spin list with an empty ItemSpinAdapter. When an
 * activity is present, it also creates the FullscreenAdManager and attaches the ad, save and
 * discard listeners. onViewCreated then asks the presenter to roll a drop, and showDrop swaps the
 * spin list for a coloured result card. The listener classes read the fields paused, playSound,
 * random, fullscreenBanner and presenter through the static accessors. Any access to the banner
 * before onCreateView has created it throws UninitializedPropertyAccessException.
 */
package app.inventory;

import android.view.animation.Animation;
import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SpeedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import org.jetbrains.anko.HelpersKt;

import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.Item;
import ads.fullscreen.FullscreenAdManager;
import app.billing.HeaderVisibilityEvent;
import app.billing.GameConfig;
import app.caselist.adapter.ItemSpinAdapter;
import app.cases.OpenCasePresenter;
import app.cases.model.Case;

/**
 * Shows the result of opening a case. The banner and the save and discard listeners are set up
 * only when getActivity() returned a non-null activity during view creation.
 */
final public class OpenCaseFragment extends BaseFragment implements OpenCasePresenter.View {
    /**
     * The only assignment in this class is to true, at the start of showDrop, so once set it stays
     * set for this instance.
     */
    public boolean dropShown;
    /**
     * Replaced by a new adapter over a new empty list on each onCreateView.
     */
    public ItemSpinAdapter adapter;
    /**
     * Assigned only inside the activity-present branch of onCreateView. Every read goes through a
     * null check that throws UninitializedPropertyAccessException when it is still unset.
     */
    public FullscreenAdManager fullscreenBanner;
    /**
     * Refreshed from the default shared preferences on each onCreateView, so a changed setting
     * applies the next time the view is built.
     */
    public boolean playSound;
    public boolean paused;
    /**
     * Final and seeded once. Because the instance is retained, the same sequence continues across
     * view recreations.
     */
    public final Random random;

    /**
     * Both onDestroyView and clearViewCache clear it only when it is non-null.
     */
    public HashMap viewCache;

    public OpenCaseFragment() {
        // Seeding from nanoTime gives instances created at different moments different random
        // sequences.
        long nanoTime = System.nanoTime();
        this.random = RandomKt.Random(nanoTime);
    }

    // Accessors used by the listener classes of this fragment.
    public static final FullscreenAdManager accessFullscreenBanner(OpenCaseFragment fragment) {
        // Throws if onCreateView ran without an activity, because the banner is then never
        // created.
        FullscreenAdManager banner = fragment.fullscreenBanner;
        if (banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fullscreenBanner");
            throw null;
        }
        return banner;
    }

    public static final boolean accessPaused(OpenCaseFragment fragment) {
        return fragment.paused;
    }

    public static final boolean accessPlaySound(OpenCaseFragment fragment) {
        return fragment.playSound;
    }

    public static final OpenCasePresenter accessPresenter(OpenCaseFragment fragment) {
        // The cast holds because createPresenter always returns an OpenCasePresenter.
        return (OpenCasePresenter) fragment.presenter;
    }

    public static final Random accessRandom(OpenCaseFragment fragment) {
        return fragment.random;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FullscreenAdManager banner = this.fullscreenBanner;
        if (banner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fullscreenBanner");
            throw null;
        }
        banner.cancelTimer();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is read by the listeners through accessPaused. It is set after the delegate
        // call and cleared again in onResume.
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void setHeaderVisibility() {
        // Posts a HeaderVisibilityEvent carrying false on the default EventBus; what happens next
        // is up to its subscribers.
        EventBus.getDefault().post(new HeaderVisibilityEvent(false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        View rootView = inflater.inflate(R.layout.open_case_fragment, container, false);
        // The retained instance keeps its fields across configuration changes, while onCreateView
        // still runs for every new view.
        setRetainInstance(true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing "play_sound" key counts as true, so sound is on by default.
        this.playSound = preferences.getBoolean("play_sound", true);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        RecyclerView poiRecycler = (SpeedRecyclerView) rootView.findViewById(R.id.poiRecyclerView);
        Intrinsics.checkNotNullExpressionValue(poiRecycler, "rootView.poiRecyclerView");
        Context context = getActivity();
        // The list scrolls horizontally and is not reversed, so item 0 sits at the start.
        poiRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Item> items = new ArrayList<>();
        // The adapter starts with no items; this local list is reachable only through the adapter.
        adapter = new ItemSpinAdapter(items);
        poiRecycler = (SpeedRecyclerView) rootView.findViewById(R.id.poiRecyclerView);
        Intrinsics.checkNotNullExpressionValue(poiRecycler, "rootView.poiRecyclerView");
        poiRecycler.setAdapter(adapter);
        FrameLayout clickHolder = (FrameLayout) rootView.findViewById(R.id.clickHolder);
        clickHolder.setOnTouchListener(new ConsumeTouchListener());
        FragmentActivity activity = getActivity();
        // Without an activity, none of this block runs: there is no banner, no discard tint and no
        // button listeners.
        if (activity != null) {
            Button discardButton = (Button) rootView.findViewById(R.id.discardDrop);
            // Tints the discard button with the discardColor resource as it resolves for this
            // activity.
            ViewCompat.setBackgroundTintList(discardButton, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.discardColor)));
            Intrinsics.checkNotNullExpressionValue(activity, "nonNullActivity");
            this.fullscreenBanner = new FullscreenAdManager(activity);

            // When ads are disabled, only the scheduling is skipped. The banner is still created
            // and gets its listener, so onDestroyView and accessFullscreenBanner keep working.
            if (!GameConfig.adsDisabled) {
                FullscreenAdManager banner = this.fullscreenBanner;
                if (banner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fullscreenBanner");
                    throw null;
                }
                banner.scheduleAd();
            }
            FullscreenAdManager banner = this.fullscreenBanner;
            if (banner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fullscreenBanner");
                throw null;
            }
            // The ad listener receives both this fragment and the inflated root view.
            banner.interstitialAd.setAdListener(new OpenCaseAdListener(this, rootView));
            ((Button) rootView.findViewById(R.id.saveDrop)).setOnClickListener(new SaveDropClickListener(this, rootView));
            Button btnDiscard = (Button) rootView.findViewById(R.id.discardDrop);
            // The discard listener also receives the activity captured above, not a fresh
            // getActivity() call.
            btnDiscard.setOnClickListener(new DiscardDropClickListener(activity, this, rootView));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        // rollDrop runs only after the base class has finished its own onViewCreated handling.
        super.onViewCreated(view, savedInstanceState);
        ((OpenCasePresenter) this.presenter).rollDrop();
    }

    @SuppressLint("SetTextI18n")
    public void showDrop(Case openedCase, final Item item) {
        if (openedCase == null) {
            Intrinsics.checkNotNullParameter(openedCase, "case");
            throw null;
        }
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        this.dropShown = true;
        // The view must be non-null; showDrop throws when called without a view.
        View view = getView();
        if (view == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(view, "view!!");
        final ConstraintLayout dropView = (ConstraintLayout) view.findViewById(R.id.dropView);
        if (dropView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Each later lookup calls getView() again and checks it, so these steps skip quietly
        // instead of throwing.
        if (getView() != null) {
            RecyclerView poiRecycler = (SpeedRecyclerView) getView().findViewById(R.id.poiRecyclerView);
            if (poiRecycler != null) {
                poiRecycler.setVisibility(View.INVISIBLE);
            }
        }
        if (getView() != null) {
            FrameLayout spinView = (FrameLayout) getView().findViewById(R.id.spinSelector);
            if (spinView != null) {
                spinView.setVisibility(View.INVISIBLE);
            }
        }

        View caseView = getView();
        if (caseView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        GameConfig.loadAssetImage(openedCase.image, (ImageView) caseView.findViewById(R.id.caseImage));

        // The colour falls back in order: the item's own colour, then the rarity colour keyed by
        // skinDropRate, then Color.BLUE. For example, an item with no colour whose drop rate is
        // not in the map gets blue.
        Integer color = item.getColor();
        if (color == null) {
            color = (Integer) GameConfig.getRarityColors().get(item.getSkinDropRate());
        }
        if (color == null) {
            color = Color.BLUE;
        }

        View view2 = getView();
        if (view2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(view2, "view!!");
        ((FrameLayout) view2.findViewById(R.id.colorLine)).setBackgroundColor(color);
        if (getView() != null) {
            String src;
            // An empty spinBackground uses the game's default background; any other value is
            // loaded as given.
            if (openedCase.spinBackground.length() == 0) {
                src = GameConfig.getGameBackground();
            } else {
                src = openedCase.spinBackground;
            }

            ImageView backgroundImage = (ImageView) getView().findViewById(R.id.backgroundImage);
            GameConfig.loadAssetImage(src, backgroundImage);
        }
        Context context2 = getContext();
        // All later steps need a context. Without one, the card gets no gradient or image and is
        // never made VISIBLE, though the spin list is already hidden.
        if (context2 != null) {
            Context ctx = context2;
            AnimationUtils.loadAnimation(ctx, R.anim.rotate);

            if (getView() != null) {
                Button discardButton = (Button) getView().findViewById(R.id.discardDrop);
                if (discardButton != null) {
                    // The button reads "sell" only when the economy is enabled and the item has a
                    // real price; otherwise it reads "discard".
                    int textRes = GameConfig.getEconomicEnabled() && item.getRealPrice() != null
                            ? R.string.sell
                            : R.string.discard;
                    discardButton.setText(getResources().getString(textRes));
                }
            }
            if (getView() != null) {
                TextView dropTitle = (TextView) getView().findViewById(R.id.dropTitle);
                if (dropTitle != null) {
                    // The stattrack label gets a trailing space, so the title reads "<label> Name
                    // | Skin". Passing it through Html.fromHtml renders any markup in the names.
                    String stattrack = item.isStattrack()
                            ? getResources().getString(R.string.stattrack) + " "
                            : "";
                    dropTitle.setText(Html.fromHtml(stattrack
                            + item.getName() + " | " + item.getSkinName()));
                }
            }
            Number realPrice = item.getRealPrice();
            // With no real price the subtitle keeps whatever text it had before.
            if (realPrice != null) {
                double price = realPrice.doubleValue();
                if (getView() != null) {
                    TextView dropSubtitle = (TextView) getView().findViewById(R.id.dropSubtitle);
                    if (dropSubtitle != null) {
                        Activity context3 = getActivity();
                        // The price is formatted to two decimals in the default locale, so 3.456
                        // becomes "3.46" before it is inserted into priceDollars. Without an
                        // activity the subtitle is set to null.
                        dropSubtitle.setText(context3 != null ? context3.getString(R.string.priceDollars, new Object[]{String.format("%.2f", new Object[]{Double.valueOf(price)})}) : null);
                    }
                }
            }
            // Uses the rarity colour with its alpha set to 220 of 255, so the colour is slightly
            // see-through.
            int alphaColor = HelpersKt.withAlpha(color, 220);
            // With BR_TL the first colour sits at the bottom-right and the last at the top-left.
            // Two light stops followed by the rarity colour push the colour toward the top-left
            // corner.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{ContextCompat.getColor(ctx, R.color.transparentLight), ContextCompat.getColor(ctx, R.color.transparentLight), alphaColor});
            dropView.setBackground(gradientDrawable);

            GameConfig.loadAssetImage(item.getImage(), (ImageView) dropView.findViewById(R.id.dropImage));
            dropView.setVisibility(View.VISIBLE);
            // The pivot is at 0.5 of the image itself, so the image grows from nothing to full
            // size around its centre in 300 ms and keeps the final scale.
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            ((ImageView) dropView.findViewById(R.id.dropImage)).startAnimation(animation);
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        // A new presenter is built each time the base class asks for one; accessPresenter relies
        // on this type.
        return new OpenCasePresenter();
    }
}
