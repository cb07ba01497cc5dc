/*
 * Click listener that asks the owning fragment's current activity to go back, and does nothing
 * once the fragment has no activity attached.
 */
package app.inventory;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class BackButtonListener implements View.OnClickListener {
  public final CaseListFragment owner;

  public BackButtonListener(CaseListFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view) {
    FragmentActivity activity = this.owner.getActivity();

    if(activity != null){
      activity.onBackPressed();
    }
  }
}
