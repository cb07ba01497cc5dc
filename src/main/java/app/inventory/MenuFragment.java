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
import app.billing.Flag;
import app.billing.GameConfig;
import app.billing.ImageUrlHolder;
import app.billing.LabeledFlag;
import app.cases.NavigationPresenter;
import b.h.i.r;
import c.f.a.a.b_2;
import d.f.a.a_2;
import d.f.b.h_2;
import d.o;
import f.a.a.d_2;
import ru.zenberix.standoff2case.R;

/**
 * Main menu screen. Every button except settings-without-Context routes its navigation through
 * runWhenReady, so an interstitial can come first.
 */
public final class MenuFragment extends BaseFragment implements NavigationPresenter.View {

  /**
   * Stays null when the session flag or ads-disabled was set at attach time; every use checks for
   * null.
   */
  public FullscreenAdManager billing;
  public HashMap viewCache;

  @Override
  public void notifyVisibilityChanged() {
    d_2.a().a(new Flag(false));
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      h_2.a("inflater");
      throw null;
    }
    View view = inflater.inflate(R.layout.menu_fragment, container, false);
    // Posted with an empty label each time the view is created.
    d_2.a().a(new LabeledFlag("", true));
    h_2.a(view, "rootView");
    ((Button)view.findViewById(R.id.openCases)).setOnClickListener(new OpenCasesClickListener(this));
    ((Button)view.findViewById(R.id.inventory)).setOnClickListener(new InventoryClickListener(this));
    Button bonusesButton = (Button)view.findViewById(R.id.bonuses);
    h_2.a(bonusesButton, "rootView.bonuses");
    // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bonuses button takes no space. It still
    // gets its listener below.
    bonusesButton.setVisibility(GameConfig.economicEnabled ? 0 : 8);
    ((Button)view.findViewById(R.id.bonuses)).setOnClickListener(new BonusesClickListener(this));
    String logoPath = GameConfig.getLogo();
    ImageView logoView = (ImageView)view.findViewById(R.id.logo);
    h_2.a(logoView, "rootView.logo");
    GameConfig.loadAssetImage(logoPath, logoView);
    // Each button gets its own ColorStateList built from the same primaryColor.
    android.content.res.ColorStateList colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    r.a((Button)view.findViewById(R.id.openCases), colorStates);
    colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    r.a((Button)view.findViewById(R.id.inventory), colorStates);
    colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    r.a((Button)view.findViewById(R.id.settings), colorStates);
    colorStates = ColorStateList.valueOf(GameConfig.primaryColor);
    r.a((Button)view.findViewById(R.id.bonuses), colorStates);
    ((Button)view.findViewById(R.id.settings)).setOnClickListener(new SettingsClickListener(this, inflater));
    // Announces the background image from GameConfig every time the view is built.
    d_2.a().a(new ImageUrlHolder(GameConfig.getGameBackground()));
    return view;
  }

  @Override
  public void D() {
    super.D();
    this.clearViewCache();
  }

  @Override
  public void a(Context context) {
    super.a(context);
    // An ad manager is created only when neither the session flag nor ads-disabled is set. A null
    // context reaching this point throws.
    if(!GameConfig.getSessionFlag() && !GameConfig.isAdsDisabled()) {
      if (context == null) {
        h_2.a();
        throw null;
      }
      FullscreenAdManager manager = new FullscreenAdManager(context);
      manager.scheduleAd();
      billing = manager;
    }
  }

  public static final NavigationPresenter getPresenter4(MenuFragment fragment) {
    return (NavigationPresenter) fragment.Z;
  }

  @Override
  public void clearViewCache() {
    if(viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * The deferred callback runs either immediately in the else branch or later through
   * ActionCallback.a().
   */
  public final void runWhenReady(a_2<o> callback) {
    if (callback == null) {
      h_2.a("callback");
      throw null;
    }
    if(this.billing != null) {
      // Registered before the readiness check, so the callback is in place before the ad is marked
      // shown.
      this.billing.interstitial.a(new ActionCallback(callback));
    }

    // Show the loaded ad first; the callback then runs when the ad is closed
    if(!GameConfig.adsSuppressed && !GameConfig.adsSkipped && this.billing != null && this.billing.interstitial.a.b()) {
      if(this.billing != null) {
        this.billing.markShown();
      }

    } else {
      // Reached when ads are suppressed or skipped, there is no manager, or no ad is loaded.
      callback.invoke();
    }
  }

  @Override
  public b_2 d() {
    return new NavigationPresenter<>();
  }
}
