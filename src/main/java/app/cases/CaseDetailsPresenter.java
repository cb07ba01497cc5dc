/*
 * Mosby MVP presenter for the case details screen. openCase posts an OpenCaseTrigger to the
 * EventBus. showCaseItems first clears the drop state in AppState. When a case is selected and a
 * view is attached, it posts the background, builds the case's item list, and either hands the
 * list to the fragment's ItemAdapter or shows the empty message; otherwise it posts a
 * RestartEvent.
 */
package app.cases;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.billing.AppState;
import app.billing.GameConfig;
import app.billing.SetBackgroundEvent;
import app.billing.RestartEvent;
import app.billing.OpenCaseTrigger;
import app.caselist.adapter.ItemAdapter;
import app.cases.model.Case;
import app.cases.model.DropRate;
import app.inventory.CaseDetailsFragment;
import app.inventory.DropRateComparator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.zenberix.standoff2case.R;

/**
 * Fills CaseDetailsFragment with the items of AppState.selectedCase, sorted by DropRateComparator.
 */
public final class CaseDetailsPresenter<V extends CaseDetailsPresenter.View> extends MvpBasePresenter<V> {

    /**
     * A marker interface with no methods; showCaseItems relies on the concrete view being
     * CaseDetailsFragment instead.
     */
    public interface View extends MvpView {
    }

    public final void openCase() {
        // Mask 1 marks fromClicker as defaulted, so the event carries false whatever the first
        // argument says.
        EventBus.getDefault().post(new OpenCaseTrigger(false, 1, null));
    }

    public final void showCaseItems(FragmentActivity activity) {
        Unit unit = null;
        // The drop case and item are cleared first, even when no case is shown.
        AppState.dropCase = null;
        AppState.dropItem = null;
        // selectedCase is read once into a local, so the rest of the method works on one case even
        // if AppState changes meanwhile.
        Case case_ = AppState.selectedCase;
        if (case_ != null) {
            // Assumes the attached view is a CaseDetailsFragment. Any other View implementation
            // throws ClassCastException.
            View view = (View) getView();
            if (view != null) {
                CaseDetailsFragment caseDetailsFragment = (CaseDetailsFragment) view;
                // The background event is only posted while the fragment has a context, but the
                // item list is still updated without one.
                if (caseDetailsFragment.getContext() != null) {
                    EventBus eventBus = EventBus.getDefault();
                    String background;
                    // An empty spinBackground means the game-wide background is used.
                    if (case_.spinBackground.length() == 0) {
                        background = GameConfig.getGameBackground();
                    } else {
                        background = case_.spinBackground;
                    }
                    // SetBackgroundEvent throws for a null string, so whichever background is
                    // chosen must be non-null here.
                    eventBus.post(new SetBackgroundEvent(background));
                }
                // Keys are DropRates and values are item lists, as the casts below require; any
                // other types throw ClassCastException.
                Iterable entries = case_.itemMap.entrySet();
                // entrySet is a Collection, so the capacity equals the number of drop rates; the
                // 10 is only used for non-collections.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    Object obj;
                    // a hidden drop rate shows only its own item instead of its list
                    if (((DropRate) entry.getKey()).hideItems) {
                        // Example: a hidden drop rate with item X and a visible one with [Y, Z]
                        // give [[X], [Y, Z]], which is flattened to [X, Y, Z] before sorting.
                        obj = Collections.singletonList(((DropRate) entry.getKey()).item);
                    } else {
                        obj = (List) entry.getValue();
                    }
                    // One list is added per drop rate, so arrayList holds lists rather than items
                    // until flatten.
                    arrayList.add(obj);
                }
                // Every drop rate contributes a list. These are flattened into one list, then
                // sorted.
                List sorted = CollectionsKt.sortedWith(CollectionsKt.flatten(arrayList), new DropRateComparator());
                // The sorted result is copied into a new ArrayList, and that copy is what gets
                // assigned to itemAdapter.items.
                ArrayList arrayList2 = new ArrayList(sorted);
                // When the list is empty the adapter keeps its previous items, and only the
                // visibility of the views changes.
                if (!arrayList2.isEmpty()) {
                    // The list is assigned before notifyDataSetChanged, so the refresh reads the
                    // new items; with no adapter, both steps are skipped.
                    ItemAdapter itemAdapter = caseDetailsFragment.adapter;
                    if (itemAdapter != null) {
                        itemAdapter.items = arrayList2;
                    }
                    RecyclerView.Adapter adapter = caseDetailsFragment.adapter;
                    if (adapter != null) {
                        // notifyDataSetChanged redraws every row, as no finer change is known
                        // here.
                        adapter.notifyDataSetChanged();
                    }
                    // Each step fetches the fragment's view again and null-checks both it and the
                    // widget it looks up, so a missing view or id skips only that step.
                    android.view.View view2 = caseDetailsFragment.getView();
                    if (view2 != null) {
                        TextView textView = (TextView) view2.findViewById(R.id.emptyView);
                        if (textView != null) {
                            textView.setVisibility(android.view.View.GONE);
                        }
                    }
                    view2 = caseDetailsFragment.getView();
                    if (view2 != null) {
                        RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.itemRecyclerView);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                } else {
                    // The empty message is shown and the list is hidden. The text is then set, so
                    // the message reads no_data_available even if the layout gave it other text.
                    android.view.View view3 = caseDetailsFragment.getView();
                    if (view3 != null) {
                        TextView textView2 = (TextView) view3.findViewById(R.id.emptyView);
                        if (textView2 != null) {
                            textView2.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                    view3 = caseDetailsFragment.getView();
                    if (view3 != null) {
                        RecyclerView recyclerView2 = (RecyclerView) view3.findViewById(R.id.itemRecyclerView);
                        if (recyclerView2 != null) {
                            recyclerView2.setVisibility(android.view.View.GONE);
                        }
                    }
                    view3 = caseDetailsFragment.getView();
                    if (view3 != null) {
                        TextView textView3 = (TextView) view3.findViewById(R.id.emptyView);
                        if (textView3 != null) {
                            textView3.setText(caseDetailsFragment.getResources().getString(R.string.no_data_available));
                        }
                    }
                }
                // Marks that a view was attached. Without a view or without selectedCase, control
                // falls through to RestartEvent.
                unit = Unit.INSTANCE;
            }
            if (unit != null) {
                return;
            }
        }
        EventBus.getDefault().post(new RestartEvent());
    }
}
