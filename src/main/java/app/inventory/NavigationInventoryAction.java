package app.inventory;

import d.f.a.a_2;
import d.f.b.i;
import d.o;

/**
 * Deferred action for the navigation bar's inventory icon, run after the ad step.
 */
public final class NavigationInventoryAction extends i implements a_2 {
  public final NavigationInventoryClickListener listener;

  @Override
  public Object invoke() {
    NavigationFragment.getPresenter5(this.listener.navigation).openLeaderboard();
    return o.a;
  }

  public NavigationInventoryAction(NavigationInventoryClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
