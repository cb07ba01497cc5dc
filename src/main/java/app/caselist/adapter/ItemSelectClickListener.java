/*
 * Toggles the selection flag for one ItemSelectAdapter row. Deselecting always goes ahead, while
 * selecting only goes ahead when fewer than 10 flags are already true. After a toggle it calls the
 * adapter's clickHandler with the item and position, then redraws just that row.
 */
package app.caselist.adapter;

import android.view.View;

import java.util.ArrayList;

import ru.zenberix.standoff2case.domain.Item;

public final class ItemSelectClickListener implements View.OnClickListener {
   public final ItemSelectAdapter adapter;
   public final int position;
   public final Item item;

   @Override
   public final void onClick(View it) {
      // Unselected row: the tap would add a selection, so the cap is checked first.
      if(!this.adapter.selected[this.position].booleanValue()) {
         Boolean[] selected = this.adapter.selected;
         ArrayList<Boolean> checked = new ArrayList<>();

         // Counts the true flags by collecting them; only the size of the collected list is used.
         for(Boolean value : selected) {
            if(value.booleanValue()) {
               checked.add(value);
            }
         }

         // at most 10 items may be selected at once
         if(checked.size() < 10) {
            // Example: with 9 selected the tap makes 10; with 10 selected the tap does nothing,
            // with no handler call and no refresh.
            Boolean[] flags = this.adapter.selected;
            int index = this.position;
            flags[index] = Boolean.valueOf(!flags[index].booleanValue());
            this.adapter.clickHandler.invoke(this.item, Integer.valueOf(this.position));
            // Rebinds only this row so its done icon matches the new flag.
            this.adapter.notifyItemRangeChanged(this.position, 1);
         }
      } else {
         // Already selected: the toggle always clears the flag here, with no limit check.
         Boolean[] flags = this.adapter.selected;
         int index = this.position;
         flags[index] = Boolean.valueOf(!flags[index].booleanValue());
         this.adapter.clickHandler.invoke(this.item, Integer.valueOf(this.position));
         this.adapter.notifyItemRangeChanged(this.position, 1);
      }
   }

   public ItemSelectClickListener(ItemSelectAdapter adapter, int position, Item item) {
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }
}
