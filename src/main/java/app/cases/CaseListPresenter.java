/*
 * Builds the case list for the case-list fragment and records which case the user picked.
 * loadCases posts a NavigationActiveEvent for the cases button and copies GameConfig's cases. It
 * may insert a rate-us entry, then either fills the attached fragment's adapter or switches the
 * fragment to its empty state. selectCase stores the chosen case in AppState and then posts
 * PreviewCaseTrigger on the default EventBus.
 */
package app.cases;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.billing.AppState;
import app.billing.PreviewCaseTrigger;
import app.billing.GameConfig;
import app.billing.NavigationActiveEvent;
import app.caselist.adapter.CaseAdapter;
import app.cases.model.Case;
import app.inventory.CaseListFragment;
import ru.zenberix.standoff2case.navigation.NavigationButton;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import ru.zenberix.standoff2case.R;

public final class CaseListPresenter<V extends CaseListPresenter.View> extends MvpBasePresenter<V> {

    public interface View extends MvpView {
    }

    public final void loadCases(Activity activity) {
        EventBus eventBus = EventBus.getDefault();
        NavigationButton section = NavigationButton.cases;
        // The event is posted on every load, before the view is checked, so it goes out even when
        // no view is attached.
        eventBus.post(new NavigationActiveEvent(section));
        ArrayList cases = GameConfig.getCases();
        // Works on a copy, so inserting the rate-us entry changes only this list and not the one
        // GameConfig returned.
        ArrayList arrayList = new ArrayList(cases);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // adds a rate-us entry at position 5 while "show_rate" is set
        if (defaultSharedPreferences.getBoolean("show_rate", true)) {
            String string = activity.getString(R.string.rateUs);
            HashMap hashMap2 = new HashMap();
            Case case_ = new Case(string, null, "uploaded_data/medal.png", "", hashMap2);
            case_.rateUs = true;
            // ArrayList.add(5, ...) needs at least five cases already in the list or it throws
            // IndexOutOfBoundsException. With eight cases the entry becomes the sixth item, and
            // the old items 5 to 7 move to 6 to 8. The rateUs flag is what sets this entry apart
            // from real cases.
            arrayList.add(5, case_);
        }
        // Nothing is shown when no view is attached. The view is cast to CaseListFragment, so this
        // presenter only works with that fragment as its view.
        View view = (View) getView();
        if (view != null) {
            CaseListFragment caseListFragment = (CaseListFragment) view;
            // Same as !isEmpty(). When show_rate is set and the insert succeeds, the list holds at
            // least six items, so the empty branch is only reached with show_rate off and no
            // cases.
            if (arrayList.isEmpty() ^ true) {
                CaseAdapter caseAdapter = caseListFragment.adapter;
                if (caseAdapter != null) {
                    // The adapter's list is replaced before notifyDataSetChanged so that the
                    // redraw reads the new items. A null adapter skips both steps.
                    caseAdapter.cases = arrayList;
                }
                RecyclerView.Adapter adapter = caseListFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                android.view.View view2 = caseListFragment.getView();
                if (view2 != null) {
                    TextView textView = (TextView) view2.findViewById(R.id.emptyView);
                    if (textView != null) {
                        textView.setVisibility(android.view.View.GONE);
                    }
                }
                view2 = caseListFragment.getView();
                if (view2 != null) {
                    RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.poiRecyclerView);
                    if (recyclerView != null) {
                        recyclerView.setVisibility(android.view.View.VISIBLE);
                    }
                }
            } else {
                // Empty state: the emptyView is shown, the RecyclerView is hidden and the text is
                // set to the no-data string. Each step looks up the fragment view again and
                // silently skips when there is no view or no matching id.
                android.view.View view3 = caseListFragment.getView();
                if (view3 != null) {
                    TextView textView2 = (TextView) view3.findViewById(R.id.emptyView);
                    if (textView2 != null) {
                        textView2.setVisibility(android.view.View.VISIBLE);
                    }
                }
                view3 = caseListFragment.getView();
                if (view3 != null) {
                    RecyclerView recyclerView2 = (RecyclerView) view3.findViewById(R.id.poiRecyclerView);
                    if (recyclerView2 != null) {
                        recyclerView2.setVisibility(android.view.View.GONE);
                    }
                }
                view3 = caseListFragment.getView();
                if (view3 != null) {
                    TextView textView3 = (TextView) view3.findViewById(R.id.emptyView);
                    if (textView3 != null) {
                        textView3.setText(caseListFragment.getResources().getString(R.string.no_data_available));
                    }
                }
            }
        }
    }

    public final void selectCase(Case selectedCase) {
        // The case is stored before PreviewCaseTrigger is posted, so handlers already see the new
        // selection.
        AppState.setSelectedCase(selectedCase);
        EventBus.getDefault().post(new PreviewCaseTrigger());
    }
}
