/*
 * Forwards a click to the owning InventoryFragment's activity as onBackPressed; while the fragment
 * has no activity, the click is dropped.
 */
package app.inventory;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class BackButtonClickListener implements View.OnClickListener {
  public final InventoryFragment owner;

  @Override
  public final void onClick(View it) {
    FragmentActivity activity = this.owner.getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }

  }

  public BackButtonClickListener(InventoryFragment owner) {
    this.owner = owner;
  }
}
