/*
 * Callback from NavigationInventoryClickListener. When NavigationFragment.runWhenReady invokes it,
 * now or after an ad, it asks the NavigationPresenter to open the inventory.
 */
package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NavigationInventoryAction extends Lambda implements Function0 {
  public final NavigationInventoryClickListener listener;

  @Override
  public Object invoke() {
    NavigationFragment.accessPresenter(this.listener.navigation).openInventory();
    return Unit.INSTANCE;
  }

  public NavigationInventoryAction(NavigationInventoryClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
