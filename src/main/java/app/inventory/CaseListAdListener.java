/*
 * Adapts ad lifecycle callbacks for the case list. Closing the ad hands control back through the
 * callback supplied at construction. Opening it records in GameConfig that the start ad has been
 * shown.
 */
package app.inventory;

import com.google.android.gms.ads.AdListener;
import kotlin.jvm.functions.Function0;

import app.billing.GameConfig;

/**
 * Only two events act: onAdClosed runs the callback and onAdOpened sets the start-ad flag. The rest are ignored.
 */
public final class CaseListAdListener extends AdListener {

  @Override
  public void onAdFailedToLoad(int code) {

  }

  @Override
  public void onAdClosed() {
    // Runs once for each close, with no arguments.
    this.callback.invoke();
  }

  @Override
  public void onAdLeftApplication() {

  }

  @Override
  public void onAdLoaded() {

  }

  @Override
  public void onAdOpened() {
    GameConfig.setStartAdShown(true);
  }


  public CaseListAdListener(Function0 callback) {
    super();
    this.callback = callback;
  }

  public final Function0 callback;
}
