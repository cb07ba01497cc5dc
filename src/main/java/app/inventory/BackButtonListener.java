package app.inventory;

import android.view.View;

/**
 * Does nothing once the fragment has no activity.
 */
public final class BackButtonListener implements View.OnClickListener {
  public final CaseListFragment owner;

  public BackButtonListener(CaseListFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    b.l.a.j activity = this.owner.j();

    if(activity != null){
      activity.onBackPressed();
    }
  }
}
