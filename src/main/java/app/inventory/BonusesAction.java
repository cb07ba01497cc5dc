package app.inventory;

import d.f.a.a_2;
import d.f.b.i;
import d.o;

/**
 * Deferred action for the bonuses button, which is visible only when economicEnabled is set.
 */
public final class BonusesAction extends i implements a_2 {
  public final BonusesClickListener listener;

  @Override
  public Object invoke() {
    MenuFragment.getPresenter4(this.listener.menuFragment).openCasino();
    return o.a;
  }

  public BonusesAction(BonusesClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
