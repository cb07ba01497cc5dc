/*
 * Deferred callback built by BonusesClickListener. When MenuFragment.runWhenReady invokes it, it
 * asks the menu's MenuPresenter to open the casino and returns Unit.
 */
package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BonusesAction extends Lambda implements Function0 {
  public final BonusesClickListener listener;

  @Override
  public Object invoke() {
    MenuFragment.accessPresenter(this.listener.menuFragment).openCasino();
    return Unit.INSTANCE;
  }

  public BonusesAction(BonusesClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
