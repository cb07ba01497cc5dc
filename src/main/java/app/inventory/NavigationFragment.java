/*
 * Navigation bar. onCreateView tints five icons with GameConfig.primaryColor, hides the casino
 * icon when economicEnabled is false, and attaches a listener to each icon. Cases, inventory,
 * casino and settings clicks go through runWhenReady, which either shows a loaded interstitial
 * from the adManager created in onAttach or runs the action at once. The leaderboard click calls
 * the presenter directly. findCachedView fills viewCache on demand, and onDestroyView empties it.
 */
package app.inventory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;

import ads.fullscreen.FullscreenAdManager;
import app.billing.GameConfig;
import app.mvp.fragment.BaseMvpFragment;
import app.cases.NavigationPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import org.jetbrains.anko.Sdk27PropertiesKt;
import ru.zenberix.standoff2case.R;

/**
 * Navigation bar. It extends BaseMvpFragment directly, so it posts no HeaderVisibilityEvent and clears
 * its own cache in onDestroyView.
 */
public final class NavigationFragment extends BaseMvpFragment implements NavigationPresenter.View {

    /**
     * Null when ads were off at attach time; runWhenReady checks for null before each use.
     */
    public FullscreenAdManager adManager;
    /**
     * Maps a view id to its findViewById result. findCachedView fills it and onDestroyView empties
     * it.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false; the fragment framework adds the returned root to the container.
        View view = inflater.inflate(R.layout.navigation_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "rootView");
        ImageView imageView = (ImageView)view.findViewById(R.id.casesButton);
        Intrinsics.checkNotNullExpressionValue(imageView, "rootView.casesButton");
        // Sets a flat background color, not the background tint that the menu buttons use.
        Sdk27PropertiesKt.setBackgroundColor(imageView, GameConfig.primaryColor);
        imageView = (ImageView)view.findViewById(R.id.inventoryButton);
        Intrinsics.checkNotNullExpressionValue(imageView, "rootView.inventoryButton");
        Sdk27PropertiesKt.setBackgroundColor(imageView, GameConfig.primaryColor);
        imageView = (ImageView)view.findViewById(R.id.settingsButton);
        Intrinsics.checkNotNullExpressionValue(imageView, "rootView.settingsButton");
        Sdk27PropertiesKt.setBackgroundColor(imageView, GameConfig.primaryColor);
        imageView = (ImageView)view.findViewById(R.id.leaderboardButton);
        Intrinsics.checkNotNullExpressionValue(imageView, "rootView.leaderboardButton");
        Sdk27PropertiesKt.setBackgroundColor(imageView, GameConfig.primaryColor);
        imageView = (ImageView)view.findViewById(R.id.casinoButton);
        Intrinsics.checkNotNullExpressionValue(imageView, "rootView.casinoButton");
        Sdk27PropertiesKt.setBackgroundColor(imageView, GameConfig.primaryColor);
        ((ImageView)view.findViewById(R.id.casesButton)).setOnClickListener(new NavigationCasesClickListener(this));
        ((ImageView)view.findViewById(R.id.inventoryButton)).setOnClickListener(new NavigationInventoryClickListener(this));
        ((ImageView)view.findViewById(R.id.leaderboardButton)).setOnClickListener(new NavigationLeaderboardClickListener(this));
        // The casino icon is looked up again here to set its visibility.
        ImageView casinoButton = (ImageView)view.findViewById(R.id.casinoButton);
        Intrinsics.checkNotNullExpressionValue(casinoButton, "rootView.casinoButton");
        // A hidden casino icon still gets a listener below.
        casinoButton.setVisibility(GameConfig.economicEnabled ? View.VISIBLE : View.GONE);
        ((ImageView)view.findViewById(R.id.casinoButton)).setOnClickListener(new NavigationCasinoClickListener(this));
        ((ImageView)view.findViewById(R.id.settingsButton)).setOnClickListener(new NavigationSettingsClickListener(this, inflater));
        return view;
    }

    /**
     * Runs before onCreateView, so adManager is already set or null before any icon can be
     * clicked. The flags are only read here; runWhenReady rechecks them on every click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An ad manager is created only when neither the start-ad flag nor ads-disabled is set;
        // otherwise adManager stays null. A null context reaching here throws.
        if(!GameConfig.getStartAdShown() && !GameConfig.getAdsDisabled()) {
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The ad is scheduled at attach time, and runWhenReady shows it only once
            // interstitialAd reports isLoaded.
            FullscreenAdManager manager = new FullscreenAdManager(context);
            manager.scheduleAd();
            adManager = manager;
        }
    }

    /**
     * Lets the Action and Listener classes in this package reach the presenter; the cast matches
     * the type that createPresenter builds.
     */
    public static final NavigationPresenter accessPresenter(NavigationFragment fragment) {
        return (NavigationPresenter) fragment.presenter;
    }

    /**
     * The callback runs either at once in the else branch or later through NavigationAdListener.onAdClosed.
     */
    public final void runWhenReady(Function0<Unit> callback) {
        // A null callback makes checkNotNullParameter throw before the ad state is touched.
        if (callback == null) {
            Intrinsics.checkNotNullParameter(callback, "callback");
            throw null;
        }
        // The listener is replaced on every call, so only the latest callback is tied to the ad,
        // even when this click shows none.
        if(this.adManager != null) {
            this.adManager.interstitialAd.setAdListener(new NavigationAdListener(callback));
        }

        // Show the loaded ad first; the callback then runs when the ad is closed
        if(!GameConfig.startAdShown && !GameConfig.adsDisabled && this.adManager != null && this.adManager.interstitialAd.isLoaded()) {
            if(this.adManager != null) {
                this.adManager.show();
            }

        } else {
            // Example: with startAdShown set, adManager null, or the ad not yet loaded, the action
            // runs synchronously inside the click.
            callback.invoke();
        }
    }

    /**
     * The map is only emptied, not dropped, so findCachedView reuses it for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(viewCache != null) {
           viewCache.clear();
        }
    }

    /**
     * Returns the view with this id from the current root and caches the lookup. Example: the
     * first call for casesButton misses, calls findViewById and stores the result, and later calls
     * return the stored view until onDestroyView clears the map.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(Integer.valueOf(id));
        // A stored null and a missing entry look the same here, so a failed lookup is retried on
        // the next call.
        if(cachedView == null) {
            View rootView = this.getView();
            // Before onCreateView or after the view is destroyed there is no root, and nothing is
            // cached.
            if(rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cachedView);
        }

        return cachedView;
    }

    /**
     * Built by the MVP base; it must stay a NavigationPresenter for the cast in accessPresenter.
     */
    @Override
    public MvpPresenter createPresenter() {
        return new NavigationPresenter<>();
    }

}
