/*
 * Decides what a tap on an item row does. It looks up the item's DropRate in GameConfig.itemLookup
 * by the name followed by the skin name. If that entry has a non-null nextDrop, the row's context
 * menu opens; otherwise, including when no entry exists, the item goes to the adapter's
 * clickHandler.
 */
package app.caselist.adapter;

import android.view.View;

import app.billing.GameConfig;
import app.cases.model.DropRate;

import ru.zenberix.standoff2case.domain.Item;

public final class ItemClickListener implements View.OnClickListener {
   public final ItemAdapter adapter;
   public final Item item;
   public final ItemAdapter.ViewHolder holder;

   @Override
   public final void onClick(View it) {
      // Example: name "A" and skin name "B" give the key "AB", with nothing between them.
      DropRate dropRate = GameConfig.itemLookup.get(this.item.getName() + this.item.getSkinName());
      if((dropRate != null ? dropRate.nextDrop : null) == null) {
         this.adapter.clickHandler.invoke(this.item);
      } else {
         this.holder.itemView.showContextMenu();
      }

   }

   public ItemClickListener(ItemAdapter adapter, Item item, ItemAdapter.ViewHolder holder) {
      this.adapter = adapter;
      this.item = item;
      this.holder = holder;
   }
}
