package app.inventory;

import d.f.a.a_2;
import d.f.b.i;
import d.o;

/**
 * Action deferred through MenuFragment.runWhenReady that opens cases once the ad step is done or
 * skipped.
 */
public final class OpenCasesAction extends i implements a_2 {
  public final OpenCasesClickListener listener;

  @Override
  public Object invoke() {
    MenuFragment.getPresenter4(this.listener.menuFragment).openCases();
    return o.a;
  }

  public OpenCasesAction(OpenCasesClickListener listener) {
    super(0);
    this.listener = listener;
  }

}
