package app.inventory;

import app.billing.GameConfig;
import c.e.b.a.a.b_2;
import kotlin.jvm.functions.Function0;

/**
 * Ad callback for NavigationFragment.runWhenReady. a() runs the deferred action; e() sets the
 * session flag checked before creating an ad manager.
 */
public final class NavigationCallback extends b_2 {
  @Override
  public void e() {
    GameConfig.setSessionFlag(true);
  }

  @Override
  public void a() {
    this.action.invoke();
  }

  /**
   * An error does nothing here, so the action does not run from this callback.
   */
  @Override
  public void a(int error) {
  }

  @Override
  public void c() {
  }

  @Override
  public void d() {
  }

  public final a_2 action;

  public NavigationCallback(a_2 action) {
    this.action = action;
  }

}
