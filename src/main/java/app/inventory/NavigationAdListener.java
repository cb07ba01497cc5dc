/*
 * Same shape as the menu listener: the action given at construction runs once for each onAdClosed,
 * and nothing else triggers it. onAdLoaded and onAdLeftApplication are empty.
 */
package app.inventory;

import app.billing.GameConfig;
import com.google.android.gms.ads.AdListener;
import kotlin.jvm.functions.Function0;

/**
 * Ad callback for NavigationFragment.runWhenReady. onAdClosed runs the deferred action; onAdOpened sets the
 * start-ad flag checked before creating an ad manager.
 */
public final class NavigationAdListener extends AdListener {
  @Override
  public void onAdOpened() {
    GameConfig.setStartAdShown(true);
  }

  @Override
  public void onAdClosed() {
    this.action.invoke();
  }

  /**
   * An error does nothing here, so the action does not run from this callback.
   */
  @Override
  public void onAdFailedToLoad(int error) {
  }

  @Override
  public void onAdLeftApplication() {
  }

  @Override
  public void onAdLoaded() {
  }

  public final Function0 action;

  /**
   * The action is stored as given; a null one would fail only when an ad is closed.
   */
  public NavigationAdListener(Function0 action) {
    this.action = action;
  }

}
