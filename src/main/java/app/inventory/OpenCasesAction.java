/*
 * Callback from OpenCasesClickListener. When MenuFragment.runWhenReady invokes it, now or later,
 * it asks the MenuPresenter to open cases.
 */
package app.inventory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OpenCasesAction extends Lambda implements Function0 {
  public final OpenCasesClickListener listener;

  @Override
  public Object invoke() {
    MenuFragment.accessPresenter(this.listener.menuFragment).openCases();
    return Unit.INSTANCE;
  }

  public OpenCasesAction(OpenCasesClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
