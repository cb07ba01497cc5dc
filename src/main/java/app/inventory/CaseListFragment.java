/*
 * Fragment that shows the grid of cases and puts case selection behind an optional interstitial
 * ad. onAttach may create and schedule a FullscreenAdManager. onCreateView builds the grid with a
 * CaseAdapter driven by CaseClickHandler, tints and wires the back button, hides the button row in
 * side-menu mode, and posts header and background events. onViewCreated asks the CaseListPresenter
 * to load cases. CaseClickHandler later calls showAdThen, which either shows a loaded ad and
 * leaves the callback to CaseListAdListener, or invokes the callback right away.
 */
package app.inventory;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.ads.AdListener;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.fullscreen.FullscreenAdManager;
import app.billing.GameConfig;
import app.billing.SetBackgroundEvent;
import app.billing.HeaderTitleEvent;
import app.billing.NavigationMode;
import app.caselist.adapter.CaseAdapter;
import app.cases.CaseListPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import ru.zenberix.standoff2case.R;

public final class CaseListFragment extends BaseFragment implements CaseListPresenter.View {
  /**
   * Only cleared here, by clearViewCache and onDestroyView.
   */
  public HashMap viewCache;
  public CaseAdapter adapter;
  /**
   * Null unless onAttach created it; showAdThen checks it before use.
   */
  public FullscreenAdManager adManager;

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  /**
   * The ad manager exists only when the start-ad flag is off and ads are not disabled. Otherwise
   * adManager stays null and showAdThen runs callbacks at once.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if(!GameConfig.getStartAdShown()){
      if(!GameConfig.getAdsDisabled()){
        if (context != null) {
          FullscreenAdManager adBuilder = new FullscreenAdManager(context);
          // Scheduling at attach time gives the interstitial time to load before showAdThen checks
          // isLoaded.
          adBuilder.scheduleAd();
          this.adManager = adBuilder;
        } else {
          Intrinsics.throwNpe();
          throw null;
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    } else {
      View rootView = inflater.inflate(R.layout.case_list_fragment, container, false);
      // Posted on every view creation, so coming back to the list sets this title again.
      EventBus.getDefault().post(new HeaderTitleEvent(getResources().getString(R.string.caseListTitle),true));

      Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.poiRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "rootView.poiRecyclerView");
      FragmentActivity activity = this.getActivity();
      // Shares the item_columns resource with the details grid.
      int columns = this.getResources().getInteger(R.integer.item_columns);
      recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
      // The adapter starts with an empty list; cases are requested only later, in onViewCreated.
      ArrayList cases = new ArrayList();
      // The click handler keeps this fragment so it can reach its activity, its presenter and
      // showAdThen.
      CaseClickHandler clickAction = new CaseClickHandler(this);
      this.adapter = new CaseAdapter(cases, clickAction);
      RecyclerView caseRecyclerView = (RecyclerView) rootView.findViewById(R.id.poiRecyclerView);
      Intrinsics.checkNotNullExpressionValue(caseRecyclerView, "rootView.poiRecyclerView");
      caseRecyclerView.setAdapter(this.adapter);

      Button btn = (Button) rootView.findViewById(R.id.buttonBack);
      ViewCompat.setBackgroundTintList(btn, ColorStateList.valueOf(GameConfig.primaryColor));

      ((Button) rootView.findViewById(R.id.buttonBack)).setOnClickListener(new BackButtonListener(this));

      // With the side menu the back button row is not shown
      if(GameConfig.getMenuType() == NavigationMode.sideMenu){
        Button backBtn = (Button) rootView.findViewById(R.id.buttonBack);
        Intrinsics.checkNotNullExpressionValue(backBtn, "rootView.buttonBack");
        // GONE rather than INVISIBLE, so these views take no layout space.
        backBtn.setVisibility(View.GONE);

        FrameLayout anchor = (FrameLayout) rootView.findViewById(R.id.anchor);
        Intrinsics.checkNotNullExpressionValue(anchor, "rootView.anchor");
        anchor.setVisibility(View.GONE);

        FrameLayout line = (FrameLayout) rootView.findViewById(R.id.buttonLine);
        Intrinsics.checkNotNullExpressionValue(line, "rootView.buttonLine");
        line.setVisibility(View.GONE);
      }

      // The background event goes out after the view is built, on each onCreateView.
      EventBus.getDefault().post(new SetBackgroundEvent(GameConfig.getGameBackground()));

      return rootView;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (view == null) {
      Intrinsics.checkNotNullParameter(view, "view");
      throw null;
    } else {
      super.onViewCreated(view, savedInstanceState);
      // The cast relies on createPresenter returning a CaseListPresenter.
      CaseListPresenter presenter = (CaseListPresenter) this.presenter;
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        // Unlike the details screen, a missing activity here ends in an exception instead of
        // skipping the load.
        presenter.loadCases(activity);
      }else{
        Intrinsics.throwNpe();
        throw null;
      }
    }
  }

  @Override
  public MvpPresenter createPresenter() {
    return new CaseListPresenter();
  }

  // Runs the callback after a loaded ad is closed, or right away when no ad is shown
  public final void showAdThen(Function0<Unit> callback) {
    // callback must be non-null; a null fails with a Kotlin null-parameter exception.
    if (callback == null) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      throw null;
    } else {
      FullscreenAdManager adManager = this.adManager;
      if(adManager != null) {
        AdListener adCallback = new CaseListAdListener(callback);
        // The listener is replaced on every call, so only the latest callback is tied to the ad
        // closing.
        adManager.interstitialAd.setAdListener(adCallback);
      }

      // The ad path needs all of these: start-ad flag off, ads enabled, a manager present, and
      // the interstitial loaded. Any other case falls through to a direct invoke.
      if(!GameConfig.startAdShown){
        if(!GameConfig.adsDisabled){
          if(this.adManager != null && this.adManager.interstitialAd.isLoaded()){
            if(this.adManager != null) {
              this.adManager.show();
            }
            // Returning here means the callback is not invoked now; it is left to the listener set
            // above.
            return;
          }
        }
      }

      callback.invoke();
    }
  }

  public static final CaseListPresenter getPresenter(CaseListFragment fragment) {
    // The cast holds only while createPresenter returns a CaseListPresenter; CaseClickHandler and
    // CaseSelectAction reach the presenter through here.
    CaseListPresenter presenter = (CaseListPresenter) fragment.presenter;
    return presenter;
  }
}
