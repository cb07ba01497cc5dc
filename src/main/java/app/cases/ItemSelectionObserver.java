/*
 * Fills the craft screen's list from each observed item list. Only items whose name plus skin name
 * appears in selectedItems are kept. The item matching key becomes the single selection, and the
 * selected count and craft button are refreshed. With no matching items, the list is hidden and an
 * empty message is shown instead. Nothing happens while CraftPresenter has no attached view.
 */
package app.cases;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.caselist.adapter.ItemSelectAdapter;
import app.inventory.CraftFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.Item;

public final class ItemSelectionObserver implements Observer<List<Item>> {
   public final String key;
   public final CraftPresenter presenter;
   /**
    * A raw list of name-plus-skin strings. When it is null, every item is filtered out.
    */
   public final ArrayList selectedItems;

   public ItemSelectionObserver(CraftPresenter presenter, ArrayList selectedItems, String key) {
      this.presenter = presenter;
      this.selectedItems = selectedItems;
      this.key = key;
   }

   @Override
   public void onChanged(List<Item> itemList) {
      CraftPresenter.View view = (CraftPresenter.View) this.presenter.getView();
      if (view != null) {
         List<Item> items;
         if (itemList != null) {
            items = new ArrayList<>();
            for (Item item : itemList) {
               ArrayList selectedItems = this.selectedItems;
               // Membership is checked on the plain concatenation with no separator, so name "AK"
               // with skin "Red" matches the entry "AKRed". Duplicate input items are all kept.
               if (selectedItems != null ? selectedItems.contains(item.getName() + item.getSkinName()) : false) {
                  items.add(item);
               }
            }
         } else {
            // A null list is treated like an empty one and leads to the empty-state branch.
            items = Collections.emptyList();
         }

         String key = this.key;
         CraftFragment fragment = (CraftFragment) view;
         View root = fragment.getView();
         if (!items.isEmpty()) {
            ItemSelectAdapter adapter = fragment.adapter;
            if (adapter != null) {
               adapter.setItems(items);
            }

            // Pre-select the item whose name and skin match the key
            int selectedIndex = -1;
            // selectedIndex stays -1 when key matches nothing, and then no flag is set. Only the
            // first match counts.
            int index = 0;
            for (Item item : items) {
               if ((item.getName() + item.getSkinName()).equals(key)) {
                  selectedIndex = index;
                  break;
               }
               index++;
            }

            adapter = fragment.adapter;
            if (adapter != null) {
               // One flag per shown item: three items with the key at index 1 give [false, true,
               // false]. The flags are set before notifyDataSetChanged so that rebinding sees
               // them.
               Boolean[] selected = new Boolean[items.size()];
               for (int i = 0; i < selected.length; i++) {
                  selected[i] = i == selectedIndex;
               }
               adapter.setSelected(selected);
            }

            adapter = fragment.adapter;
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }

            if (root != null) {
               TextView selectedView = root.findViewById(R.id.selected);
               if (selectedView != null) {
                  adapter = fragment.adapter;
                  Boolean[] selected;
                  int count;
                  // The count is read back from the adapter's flags and is 0 when there is no
                  // adapter or no flag array.
                  if (adapter != null && (selected = adapter.getSelected()) != null) {
                     List<Boolean> checked = new ArrayList<>();
                     for (Boolean flag : selected) {
                        if (flag) {
                           checked.add(flag);
                        }
                     }
                     count = checked.size();
                  } else {
                     count = 0;
                  }
                  selectedView.setText(fragment.getString(R.string.selected, count));
                  // The craft button follows the new count, as it does on a tap.
                  View craftButton = root.findViewById(R.id.buttonCraft);
                  if (craftButton != null) {
                     // Crafting needs exactly ten selected items, and any other count disables the
                     // button.
                     craftButton.setEnabled(count == 10);
                  }
               }

               TextView emptyView = root.findViewById(R.id.emptyView);
               if (emptyView != null) {
                  emptyView.setVisibility(View.GONE);
               }

               RecyclerView itemRecyclerView = root.findViewById(R.id.itemRecyclerView);
               if (itemRecyclerView != null) {
                  itemRecyclerView.setVisibility(View.VISIBLE);
               }
            }
            // Returning here keeps the empty-state code below for the no-items case only.
            return;
         }

         // In the empty state the list is hidden and the message is set, while the adapter keeps
         // whatever items it held before.
         if (root != null) {
            TextView emptyView = root.findViewById(R.id.emptyView);
            if (emptyView != null) {
               emptyView.setVisibility(View.VISIBLE);
            }

            RecyclerView itemRecyclerView = root.findViewById(R.id.itemRecyclerView);
            if (itemRecyclerView != null) {
               itemRecyclerView.setVisibility(View.GONE);
            }

            if (emptyView != null) {
               emptyView.setText(fragment.getString(R.string.no_data_available));
            }
         }
      }
   }
}
