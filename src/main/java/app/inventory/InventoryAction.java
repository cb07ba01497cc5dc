/*
 * Callback that InventoryClickListener hands to MenuFragment.runWhenReady. Invoking it, either at
 * once or later, tells the menu's MenuPresenter to open the inventory.
 */
package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class InventoryAction extends Lambda implements Function0 {
  public final InventoryClickListener listener;

  @Override
  public Object invoke() {
    MenuFragment.accessPresenter(this.listener.menuFragment).openInventory();
    return Unit.INSTANCE;
  }

  public InventoryAction(InventoryClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
