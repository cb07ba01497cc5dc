/*
 * Closes the drop screen without calling the presenter. It clears the drop and selection fields
 * shared in AppState, then shows the fragment's interstitial if one is loaded, or presses back
 * otherwise.
 */
package app.inventory;

import android.view.View;

import app.billing.AppState;
import androidx.fragment.app.FragmentActivity;

public final class SaveDropClickListener implements View.OnClickListener {

  @Override
  public final void onClick(View it) {
    // Clears dropCase, dropItem and selectedItem before leaving, whether or not an ad is shown.
    AppState.dropCase = null;
    AppState.dropItem = null;
    AppState.selectedItem = null;
    // With an ad loaded, the ad is marked shown and no back press is issued from here.
    if(OpenCaseFragment.accessFullscreenBanner(owner).interstitialAd.isLoaded()) {
      OpenCaseFragment.accessFullscreenBanner(owner).show();
    } else {
      FragmentActivity activity = owner.getActivity();
      if(activity != null) {
        activity.onBackPressed();
      }
    }

  }

  public final OpenCaseFragment owner;

  /**
   * The view argument is ignored.
   */
  public SaveDropClickListener(OpenCaseFragment owner, View view) {
    this.owner = owner;
  }

}
