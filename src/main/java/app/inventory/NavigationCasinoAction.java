/*
 * Callback from NavigationCasinoClickListener. When NavigationFragment.runWhenReady invokes it,
 * now or after an ad, it asks the NavigationPresenter to open the casino.
 */
package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NavigationCasinoAction extends Lambda implements Function0 {
  public final NavigationCasinoClickListener listener;

  @Override
  public Object invoke() {
    NavigationFragment.accessPresenter(this.listener.navigation).openCasino();
    return Unit.INSTANCE;
  }

  public NavigationCasinoAction(NavigationCasinoClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
