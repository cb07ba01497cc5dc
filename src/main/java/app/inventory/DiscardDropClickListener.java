/*
 * Handles the discard button on the open-case screen. It tells OpenCasePresenter to discard the
 * current drop, using the activity captured when the listener was built. If the fragment's
 * interstitial is loaded it shows it; otherwise it presses back on the fragment's current
 * activity.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.cases.OpenCasePresenter;

/**
 * The item is granted before the ad check, so the grant never depends on an ad being available.
 */
public final class DiscardDropClickListener implements View.OnClickListener {
  public final FragmentActivity activity;
  public final OpenCaseFragment owner;

  /**
   * The view argument is not kept.
   */
  public DiscardDropClickListener(FragmentActivity activity, OpenCaseFragment fragment, View view) {
    this.activity = activity;
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    OpenCasePresenter openCasePresenter = OpenCaseFragment.accessPresenter(this.owner);
    FragmentActivity nonNullActivity = this.activity;
    Intrinsics.checkNotNullExpressionValue(nonNullActivity, "nonNullActivity");
    openCasePresenter.discardDrop(nonNullActivity);
    // Show the loaded ad if there is one, otherwise leave the screen
    if(OpenCaseFragment.accessFullscreenBanner(this.owner).interstitialAd.isLoaded()){
      OpenCaseFragment.accessFullscreenBanner(this.owner).show();
    }else{
      // Back goes to the activity the fragment holds now, which can differ from the captured one,
      // and is skipped if the fragment has none.
      FragmentActivity activity = this.owner.getActivity();
      if (activity != null) {
        activity.onBackPressed();
      }
    }
  }
}
