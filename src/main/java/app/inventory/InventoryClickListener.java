/*
 * Inventory-button click handler on the menu: each click builds a fresh InventoryAction and routes
 * it through MenuFragment.runWhenReady.
 */
package app.inventory;

import android.view.View;

public final class InventoryClickListener implements View.OnClickListener {
  public final MenuFragment menuFragment;

  @Override
  public final void onClick(View it) {
    this.menuFragment.runWhenReady(new InventoryAction(this));
  }

  public InventoryClickListener(MenuFragment menuFragment) {
    this.menuFragment = menuFragment;
  }
}
