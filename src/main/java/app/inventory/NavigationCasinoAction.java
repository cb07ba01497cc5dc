package app.inventory;

import d.f.a.a_2;
import d.f.b.i;
import d.o;

/**
 * Deferred action for the casino icon, which is shown only when economicEnabled is set.
 */
public final class NavigationCasinoAction extends i implements a_2 {
  public final NavigationCasinoClickListener listener;

  @Override
  public Object invoke() {
    NavigationFragment.getPresenter5(this.listener.navigation).openCasino();
    return o.a;
  }

  public NavigationCasinoAction(NavigationCasinoClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
