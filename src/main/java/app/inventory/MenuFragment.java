/*
 * Main menu screen. onCreateView inflates the menu, posts an empty header title, wires four
 * buttons and tints them with GameConfig.primaryColor, loads the logo, and posts the game
 * background. onAttach may create and schedule a FullscreenAdManager. The open-cases, inventory,
 * bonuses and settings clicks all go through runWhenReady, which shows a loaded interstitial first
 * when ads are active and otherwise runs the action at once. The Action classes reach the
 * presenter through the static accessPresenter.
 */
package app.inventory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.HashMap;

import ads.fullscreen.FullscreenAdManager;
import app.billing.HeaderVisibilityEvent;
import app.billing.GameConfig;
import app.billing.SetBackgroundEvent;
import app.billing.HeaderTitleEvent;
import app.cases.MenuPresenter;
import androidx.core.view.ViewCompat;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;
import ru.zenberix.standoff2case.R;

public final class MenuFragment extends BaseFragment implements MenuPresenter.View {

  /**
   * Stays null when the start-ad flag or ads-disabled was set at attach time; every use checks for
   * null.
   */
  public FullscreenAdManager adManager;
  /**
   * Only read by clearViewCache, which skips it while it is null.
   */
  public HashMap viewCache;

  /**
   * Overrides the BaseFragment hook, so the menu posts a false HeaderVisibilityEvent after its
   * view is created.
   */
  @Override
  public void setHeaderVisibility() {
    EventBus.getDefault().post(new HeaderVisibilityEvent(false));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    }
    // attachToRoot is false; the fragment framework adds the returned root to the container.
    View view = inflater.inflate(R.layout.menu_fragment, container, false);
    // Posted on every view creation, before any button is wired.
    EventBus.getDefault().post(new HeaderTitleEvent("", true));
    Intrinsics.checkNotNullExpressionValue(view, "rootView");
    ((Button)view.findViewById(R.id.openCases)).setOnClickListener(new OpenCasesClickListener(this));
    ((Button)view.findViewById(R.id.inventory)).setOnClickListener(new InventoryClickListener(this));
    Button bonusesButton = (Button)view.findViewById(R.id.bonuses);
    Intrinsics.checkNotNullExpressionValue(bonusesButton, "rootView.bonuses");
    // A hidden bonuses button takes no space. It still gets its listener below.
    bonusesButton.setVisibility(GameConfig.economicEnabled ? View.VISIBLE : View.GONE);
    ((Button)view.findViewById(R.id.bonuses)).setOnClickListener(new BonusesClickListener(this));
    // The logo is reloaded from GameConfig each time the view is created.
    String logoPath = GameConfig.getLogo();
    ImageView logoView = (ImageView)view.findViewById(R.id.logo);
    Intrinsics.checkNotNullExpressionValue(logoView, "rootView.logo");
    GameConfig.loadAssetImage(logoPath, logoView);
    // Each button gets its own ColorStateList, but all four are built from the same primaryColor.
    android.content.res.ColorStateList colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    ViewCompat.setBackgroundTintList((Button)view.findViewById(R.id.openCases), colorStates);
    colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    ViewCompat.setBackgroundTintList((Button)view.findViewById(R.id.inventory), colorStates);
    colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    ViewCompat.setBackgroundTintList((Button)view.findViewById(R.id.settings), colorStates);
    colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    ViewCompat.setBackgroundTintList((Button)view.findViewById(R.id.bonuses), colorStates);
    ((Button)view.findViewById(R.id.settings)).setOnClickListener(new SettingsClickListener(this, inflater));
    // Posted last, once the view is fully wired, so every recreation of the menu view posts it
    // again.
    EventBus.getDefault().post(new SetBackgroundEvent(GameConfig.getGameBackground()));
    return view;
  }

  /**
   * BaseFragment.onDestroyView already calls clearViewCache, so the cache is cleared twice; both
   * calls tolerate a null map.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  /**
   * The flags are read once, at attach time, which comes before any button can be clicked.
   * Changing them later neither creates nor drops the manager, but runWhenReady rechecks them
   * before showing an ad.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // An ad manager is created only when neither the start-ad flag nor ads-disabled is set. A null
    // context reaching this point throws.
    if(!GameConfig.getStartAdShown() && !GameConfig.getAdsDisabled()) {
      if (context == null) {
        Intrinsics.throwNpe();
        throw null;
      }
      FullscreenAdManager manager = new FullscreenAdManager(context);
      // The ad is scheduled at attach time. runWhenReady shows it only once interstitialAd reports
      // isLoaded.
      manager.scheduleAd();
      adManager = manager;
    }
  }

  /**
   * Lets the Action classes in this package reach the presenter; the cast matches the type that
   * createPresenter builds.
   */
  public static final MenuPresenter accessPresenter(MenuFragment fragment) {
    return (MenuPresenter) fragment.presenter;
  }

  @Override
  public void clearViewCache() {
    if(viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * The deferred callback runs either immediately in the else branch or later through
   * MenuAdListener.onAdClosed.
   */
  public final void runWhenReady(Function0<Unit> callback) {
    // A null callback makes checkNotNullParameter throw before the ad state is touched.
    if (callback == null) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      throw null;
    }
    // The listener is replaced on every call, so only the latest callback is tied to the ad. A
    // click that shows no ad still installs its listener.
    if(this.adManager != null) {
      this.adManager.interstitialAd.setAdListener(new MenuAdListener(callback));
    }

    // Show the loaded ad first; the callback then runs when the ad is closed
    if(!GameConfig.startAdShown && !GameConfig.adsDisabled && this.adManager != null && this.adManager.interstitialAd.isLoaded()) {
      if(this.adManager != null) {
        this.adManager.show();
      }

    } else {
      // Example: when adsDisabled is set, adManager is null, or the ad has not loaded, the
      // callback runs synchronously inside the click.
      callback.invoke();
    }
  }

  /**
   * Built by the MVP base; it must stay a MenuPresenter for the cast in accessPresenter.
   */
  @Override
  public MvpPresenter createPresenter() {
    return new MenuPresenter<>();
  }
}
