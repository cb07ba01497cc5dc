/*
 * Reacts to each new item list by switching the inventory screen between the item list and an
 * empty-state message. It reaches the fragment through the presenter's attached view, which must
 * be an InventoryFragment. It does nothing while no view is attached. Views are looked up again
 * from the fragment's root on every change, and each lookup tolerates a missing root or widget.
 */
package app.cases;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.caselist.adapter.ItemAdapter;
import app.inventory.InventoryFragment;

import kotlin.collections.EmptyList;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.base.view.ContextMenuRecyclerView;
import ru.zenberix.standoff2case.domain.Item;

public final class InventoryListObserver<T> implements Observer<List<? extends Item>> {
    /**
     * Kept so each change can fetch the presenter's current view instead of holding on to a view
     * reference.
     */
    public final InventoryPresenter presenter;

    public InventoryListObserver(InventoryPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable List<? extends Item> items) {
        InventoryPresenter.View view = (InventoryPresenter.View)this.presenter.getView();
        if (view != null) {
            InventoryFragment fragment = (InventoryFragment)view;
            // A null list from LiveData is treated like an empty one, so it ends in the
            // empty-message branch.
            if (items == null) {
                items = (List)EmptyList.INSTANCE;
            }
            // The XOR with true is a plain negation. For a list of three items, the adapter
            // receives those three and redraws every row, because notifyDataSetChanged does not
            // say which rows changed.
            if (items.isEmpty() ^ true) {
                ItemAdapter inventoryAdapter1 = fragment.adapter;
                if (inventoryAdapter1 != null) {
                    inventoryAdapter1.setItems((List<Item>) items);
                }
                ItemAdapter inventoryAdapter2 = fragment.adapter;
                if (inventoryAdapter2 != null) {
                    inventoryAdapter2.notifyDataSetChanged();
                }
                View emptyRoot = fragment.getView();
                if (emptyRoot != null) {
                    TextView textView = (TextView)emptyRoot.findViewById(R.id.emptyView);
                    if (textView != null) {
                        // The empty text takes no layout space while items are shown.
                        textView.setVisibility(View.GONE);
                    }
                }
                View listRoot = fragment.getView();
                if (listRoot != null) {
                    ContextMenuRecyclerView contextMenuRecyclerView = (ContextMenuRecyclerView)listRoot.findViewById(R.id.itemRecyclerView);
                    if (contextMenuRecyclerView != null) {
                        contextMenuRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (items.isEmpty()) {
                // In the empty case the adapter is left untouched and only visibility changes, so
                // the list widget is hidden while the message is shown.
                View emptyRoot = fragment.getView();
                if (emptyRoot != null) {
                    TextView textView = (TextView)emptyRoot.findViewById(R.id.emptyView);
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                View listRoot = fragment.getView();
                if (listRoot != null) {
                    ContextMenuRecyclerView contextMenuRecyclerView = (ContextMenuRecyclerView)listRoot.findViewById(R.id.itemRecyclerView);
                    if (contextMenuRecyclerView != null) {
                        contextMenuRecyclerView.setVisibility(View.GONE);
                    }
                }

                // The message text is set again on every empty update, from the no_data_available
                // string in the fragment's resources.
                View textRoot = fragment.getView();
                if (textRoot != null) {
                    TextView emptyView = (TextView)textRoot.findViewById(R.id.emptyView);
                    if (emptyView != null) {
                        emptyView.setText(fragment.getResources().getString(R.string.no_data_available));
                    }
                }
            }
        }
    }
}
