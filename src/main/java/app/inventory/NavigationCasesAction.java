/*
 * Callback from NavigationCasesClickListener. When NavigationFragment.runWhenReady invokes it, now
 * or after an ad, it asks the NavigationPresenter to open cases.
 */
package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NavigationCasesAction extends Lambda implements Function0 {
  public final NavigationCasesClickListener listener;

  @Override
  public Object invoke() {
    NavigationFragment.accessPresenter(this.listener.navigation).openCases();
    return Unit.INSTANCE;
  }

  public NavigationCasesAction(NavigationCasesClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
