package app.inventory;

import android.os.Bundle;
import android.view.View;

import app.billing.HeaderVisibilityEvent;
import app.mvp.fragment.BaseMvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

/**
 * Base for screens that post a visibility HeaderVisibilityEvent once their view exists. Subclasses own their view
 * cache through clearViewCache.
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

  @Override
  public void onDestroyView() {
    // The subclass cache is cleared after the superclass step.
    super.onDestroyView();
    this.clearViewCache();
  }

  public void setHeaderVisibility() {
    EventBus.getDefault().post(new HeaderVisibilityEvent(true));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (view == null) {
      Intrinsics.checkNotNullParameter(view, "view");
      throw null;
    }
    super.onViewCreated(view, savedInstanceState);
    // Runs after super, so the flag is posted only once the view is set up. Subclasses override
    // this to post HeaderVisibilityEvent(false).
    this.setHeaderVisibility();
  }

  public abstract void clearViewCache();
}
