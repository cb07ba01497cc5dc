/*
 * Inventory-icon click handler: each click wraps a new NavigationInventoryAction and passes it to
 * NavigationFragment.runWhenReady, which may show an ad first.
 */
package app.inventory;

import android.view.View;

public final class NavigationInventoryClickListener implements View.OnClickListener {
  public final NavigationFragment navigation;

  @Override
  public final void onClick(View it) {
    this.navigation.runWhenReady(new NavigationInventoryAction(this));
  }

  public NavigationInventoryClickListener(NavigationFragment navigation) {
    this.navigation = navigation;
  }
}
