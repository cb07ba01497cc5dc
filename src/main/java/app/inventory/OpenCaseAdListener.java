/*
 * Leaves the open-case screen when the ad closes, which matches the back press the drop buttons
 * make when no ad is loaded. Opening the ad sets GameConfig's start-ad flag.
 */
package app.inventory;

import android.view.View;

import app.billing.GameConfig;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Ad callback for OpenCaseFragment. onAdClosed sends a back press to the owner's activity if one is
 * returned; onAdOpened sets the start-ad flag.
 */
public final class OpenCaseAdListener extends AdListener {
  @Override
  public void onAdOpened() {
    GameConfig.setStartAdShown(true);
  }

  @Override
  public void onAdClosed() {
    // With no activity returned, nothing happens.
    FragmentActivity activity = this.owner.getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }

  }

  @Override
  public void onAdFailedToLoad(int error) {
  }

  @Override
  public void onAdLeftApplication() {
  }

  @Override
  public void onAdLoaded() {
  }

  public final OpenCaseFragment owner;

  /**
   * The view argument is not stored; only the fragment is kept.
   */
  public OpenCaseAdListener(OpenCaseFragment owner, View view) {
    this.owner = owner;
  }

}
