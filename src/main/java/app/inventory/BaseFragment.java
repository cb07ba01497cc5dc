package app.inventory;

import android.os.Bundle;
import android.view.View;

import app.billing.Flag;
import app.mvp.fragment.BaseMvpFragment;
import c.f.a.a.b_2;
import c.f.a.a.c_2;
import d.f.b.h_2;
import f.a.a.d_2;

/**
 * Base for screens that post a visibility Flag once their view exists. Subclasses own their view
 * cache through clearViewCache.
 */
public abstract class BaseFragment<V extends c_2, P extends b_2<V>> extends BaseMvpFragment<V, P> {

  @Override
  public void D() {
    // The subclass cache is cleared after the superclass step.
    super.D();
    this.clearViewCache();
  }

  public void notifyVisibilityChanged() {
    d_2.a().a(new Flag(true));
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    if (view == null) {
      h_2.a("view");
      throw null;
    }
    super.a(view, savedInstanceState);
    // Runs after super, so the flag is posted only once the view is set up. Subclasses override
    // this to post Flag(false).
    this.notifyVisibilityChanged();
  }

  public abstract void clearViewCache();
}
