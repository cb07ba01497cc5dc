package app.inventory;

import d.f.a.a_2;
import d.f.b.i;
import d.o;

/**
 * Action deferred through MenuFragment.runWhenReady for the inventory button, gated like the other
 * menu actions.
 */
public final class InventoryAction extends i implements a_2 {
  public final InventoryClickListener listener;

  @Override
  public Object invoke() {
    MenuFragment.getPresenter4(this.listener.menuFragment).openLeaderboard();
    return o.a;
  }

  public InventoryAction(InventoryClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
