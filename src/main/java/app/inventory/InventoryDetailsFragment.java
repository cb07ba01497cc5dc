/*
 * Shows one inventory drop. onCreateView inflates the layout and wires back and delete to
 * InventoryDetailsClickListener. onViewCreated then posts a false HeaderVisibilityEvent through
 * the overridden setHeaderVisibility and asks the presenter to render the drop. The presenter is
 * built by createPresenter and is reachable from outside the class through the static
 * accessPresenter. Only clearViewCache touches viewCache, and it runs when the view is destroyed.
 */
package app.inventory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.HashMap;

import app.billing.HeaderVisibilityEvent;
import app.cases.InventoryDetailsPresenter;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import ru.zenberix.standoff2case.R;
import unnamed.InventoryDetailsClickListener;

/**
 * Detail screen for one drop. The presenter is created in createPresenter and read back through accessPresenter as an
 * InventoryDetailsPresenter.
 */
public final class InventoryDetailsFragment extends BaseFragment implements InventoryDetailsPresenter.View {
  /**
   * May be null; clearViewCache checks for that before clearing.
   */
  public HashMap viewCache;

  @Override
  public void setHeaderVisibility() {
    // Posts HeaderVisibilityEvent(false) in place of the HeaderVisibilityEvent(true) that BaseFragment posts after the view is
    // created.
    EventBus.getDefault().post(new HeaderVisibilityEvent(false));
  }

  /**
   * BaseFragment.onViewCreated calls the overridden setHeaderVisibility, so the false header event
   * goes out before renderDrop runs.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // A null view makes checkNotNullParameter throw before any work is done.
    if (view == null) {
      Intrinsics.checkNotNullParameter(view, "view");
      throw null;
    }
    // Super must come first, so that the base setup and the header event finish before the
    // presenter is asked to render into this view.
    super.onViewCreated(view, savedInstanceState);
    ((InventoryDetailsPresenter) this.presenter).renderDrop();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    }
    // attachToRoot is false, so the returned view is the inflated layout root, and the fragment
    // framework attaches it to the container itself.
    View view = inflater.inflate(R.layout.inventory_details_fragment, container, false);
    Intrinsics.checkNotNullExpressionValue(view, "rootView");
    Button backButton = (Button)view.findViewById(R.id.buttonBack);
    // Back and delete share InventoryDetailsClickListener; only the first argument tells the two handlers
    // apart.
    backButton.setOnClickListener(new InventoryDetailsClickListener(0, this));
    // The color lookup needs a Context. While the fragment is detached, getContext returns null
    // and delete keeps its default tint, but its listener is still set below.
    Context context = this.getContext();
    if (context != null) {
      ViewCompat.setBackgroundTintList((Button)view.findViewById(R.id.deleteButton), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.discardColor)));
    }

    ((Button)view.findViewById(R.id.deleteButton)).setOnClickListener(new InventoryDetailsClickListener(1, this));
    return view;
  }

  /**
   * BaseFragment.onDestroyView already calls clearViewCache, so the cache is cleared twice. The
   * second call finds an empty or null map and changes nothing.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  /**
   * Casts the raw presenter field. The cast holds because createPresenter builds an
   * InventoryDetailsPresenter.
   */
  public static final InventoryDetailsPresenter accessPresenter(InventoryDetailsFragment fragment) {
    return (InventoryDetailsPresenter) fragment.presenter;
  }

  @Override
  public void clearViewCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Called by the MVP base to build this screen's presenter. The type must stay
   * InventoryDetailsPresenter for the casts in onViewCreated and accessPresenter.
   */
  @Override
  public MvpPresenter createPresenter() {
    return new InventoryDetailsPresenter<>();
  }
}
