/*
 * Fragment that shows the items of one case in a grid, with back and open buttons. onCreateView
 * posts a header title event, tints both buttons with GameConfig.primaryColor and wires them to
 * CaseDetailsClickListener with codes 0 and 1. It also attaches an ItemAdapter that starts empty.
 * Once the view exists, onViewCreated asks the CaseDetailsPresenter to show the case items for the
 * current activity.
 */
package app.inventory;

import androidx.core.view.ViewCompat;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import unnamed.CaseDetailsClickListener;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.GameConfig;
import app.billing.HeaderTitleEvent;
import app.caselist.adapter.ItemAdapter;
import app.cases.CaseDetailsPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import ru.zenberix.standoff2case.R;

public final class CaseDetailsFragment extends BaseFragment implements CaseDetailsPresenter.View {
  /**
   * Cleared by clearViewCache and onDestroyView; nothing here fills it.
   */
  public HashMap viewCache;
  /**
   * Created in onCreateView with an empty list, true and NoOpItemClickHandler.INSTANCE, and
   * replaced each time the view is created.
   */
  public ItemAdapter adapter;

  @Override
  public MvpPresenter createPresenter() {
    return new CaseDetailsPresenter();
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    if (layoutInflater == null) {
      Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
      throw null;
    }
    View inflate = layoutInflater.inflate(
        R.layout.case_details_fragment, viewGroup, false);
    // Posted from onCreateView, so the header title is set again each time this view is recreated.
    EventBus.getDefault().post(new HeaderTitleEvent(getResources().getString(R.string.caseItems),true));
    int i;

    Intrinsics.checkNotNullExpressionValue(inflate, "rootView");
    Button btn = (Button) inflate.findViewById(R.id.buttonBack);
    ViewCompat.setBackgroundTintList(btn, ColorStateList.valueOf(GameConfig.primaryColor));
    Button btn2 = (Button) inflate.findViewById(R.id.buttonOpen);
    ViewCompat.setBackgroundTintList(btn2, ColorStateList.valueOf(GameConfig.primaryColor));

    ((Button) inflate.findViewById(R.id.buttonOpen)).setOnClickListener(new CaseDetailsClickListener(0, this));
    ((Button) inflate.findViewById(R.id.buttonBack)).setOnClickListener(new CaseDetailsClickListener(1, this));

    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.itemRecyclerView);
    Intrinsics.checkNotNullExpressionValue(recyclerView, "rootView.itemRecyclerView");
    FragmentActivity activity = getActivity();
    // The column count comes from a resource integer, so it can differ per screen configuration;
    // the case list uses the same item_columns value.
    i = getResources().getInteger(R.integer.item_columns);
    recyclerView.setLayoutManager(new GridLayoutManager(activity, i));
    this.adapter = new ItemAdapter(new ArrayList(), true, NoOpItemClickHandler.INSTANCE);
    RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(R.id.itemRecyclerView);
    Intrinsics.checkNotNullExpressionValue(recyclerView2, "rootView.itemRecyclerView");
    recyclerView2.setAdapter(this.adapter);
    return inflate;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // clearViewCache runs after super.onDestroyView, so cached views are dropped along with the
    // view hierarchy.
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    if (view == null) {
      Intrinsics.checkNotNullParameter(view, "view");
      throw null;
    } else {
      super.onViewCreated(view, bundle);
      FragmentActivity activity = getActivity();
      // With no attached activity, the items are not requested at all.
      if (activity != null) {
        ((CaseDetailsPresenter) presenter).showCaseItems(activity);
      }
    }
  }

  /**
   * Used by listeners outside the fragment. The cast holds only while createPresenter returns a
   * CaseDetailsPresenter.
   */
  public static final CaseDetailsPresenter getPresenter(CaseDetailsFragment fragment) {
    CaseDetailsPresenter presenter = (CaseDetailsPresenter) fragment.presenter;
    return presenter;
  }


}
