package app.inventory;

import app.billing.GameConfig;

/**
 * Only two events act: a() runs the callback and e() sets the session flag. The rest are ignored.
 */
public final class AdCallbackAdapter extends c.e.b.a.a.b_2 {

  @Override
  public void a(int code) {

  }

  @Override
  public void a() {
    this.callback.invoke();
  }

  @Override
  public void c() {

  }

  @Override
  public void d() {

  }

  @Override
  public void e() {
    GameConfig.setSessionFlag(true);
  }


  public AdCallbackAdapter(d.f.a.a_2 callback) {
    super();
    this.callback = callback;
  }

  public final d.f.a.a_2 callback;
}
