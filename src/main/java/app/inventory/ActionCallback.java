package app.inventory;

import app.billing.GameConfig;
import c.e.b.a.a.b_2;
import d.f.a.a_2;

/**
 * Ad callback set by MenuFragment.runWhenReady. a() runs the deferred action; e() sets the session
 * flag checked before an ad manager is created.
 */
public final class ActionCallback extends b_2 {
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

  public ActionCallback(a_2 action) {
    this.action = action;
  }

}
