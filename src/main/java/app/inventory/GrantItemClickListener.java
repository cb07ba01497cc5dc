package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.cases.CasePresenter;

/**
 * The item is granted before the ad check, so the grant never depends on an ad being available.
 */
public final class GrantItemClickListener implements View.OnClickListener {
  public final b.l.a.j activity;
  public final OpenCaseFragment owner;

  /**
   * The view argument is not kept.
   */
  public GrantItemClickListener(b.l.a.j activity, OpenCaseFragment fragment, View view) {
    this.activity = activity;
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    CasePresenter openCasePresenter = OpenCaseFragment.getPresenter(this.owner);
    b.l.a.j nonNullActivity = this.activity;
    Intrinsics.checkNotNullExpressionValue(nonNullActivity, "nonNullActivity");
    openCasePresenter.grantItem(nonNullActivity);
    // Show the loaded ad if there is one, otherwise leave the screen
    if(OpenCaseFragment.getFullscreenBanner(this.owner).AdLoader.a()){
      OpenCaseFragment.getFullscreenBanner(this.owner).markShown();
    }else{
      b.l.a.j activity = this.owner.j();
      if (activity != null) {
        activity.onBackPressed();
      }
    }
  }
}
