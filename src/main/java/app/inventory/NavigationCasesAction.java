package app.inventory;

import d.f.a.a_2;
import d.f.b.i;
import d.o;

/**
 * Deferred action for the navigation bar's cases icon.
 */
public final class NavigationCasesAction extends i implements a_2 {
  public final NavigationCasesClickListener listener;

  @Override
  public Object invoke() {
    NavigationFragment.getPresenter5(this.listener.navigation).openCases();
    return o.a;
  }

  public NavigationCasesAction(NavigationCasesClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
