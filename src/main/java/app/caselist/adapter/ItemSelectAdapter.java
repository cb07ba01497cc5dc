/*
 * Multi-select version of ItemAdapter's rows: items bind to item_layout with the same title, color
 * and image logic, and a Boolean array parallel to the list records which positions are selected.
 * Each bind shows the done icon for a selected position and attaches an ItemSelectClickListener,
 * which toggles the flag, enforces the selection cap, reports the change to clickHandler and
 * refreshes that row. The array is sized from the list given to the constructor. setItems does not
 * resize it, so a longer replacement list needs a matching array through setSelected.
 */
package app.caselist.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.GameConfig;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.Item;

public final class ItemSelectAdapter extends RecyclerView.Adapter<ItemSelectAdapter.ViewHolder> {
   /**
    * selected[i] is true while items[i] is picked; its length must be at least getItemCount(), or
    * onBindViewHolder indexes past it.
    */
   public Boolean[] selected;
   public List<Item> items;
   public final boolean showPreview;
   /**
    * Receives the toggled item and its position after its flag has changed.
    */
   public final Function2<Item, Integer, Unit> clickHandler;

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   public final void setItems(@NotNull List<Item> items) {
      this.items = items;
   }

   public final Boolean[] getSelected() {
      return this.selected;
   }

   /**
    * Replaces the array without notifying, so done icons update only after a notify call.
    */
   public final void setSelected(@NotNull Boolean[] selected) {
      this.selected = selected;
   }

   @NotNull
   @Override
   public ItemSelectAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
      return new ItemSelectAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NotNull ItemSelectAdapter.ViewHolder holder, int position) {
      Item item = this.items.get(position);
      // Same title building as ItemAdapter: an optional stattrack prefix plus the name, parsed as
      // HTML.
      holder.title.setText(Html.fromHtml(new StringBuilder()
            .append(item.isStattrack() ? holder.title.getContext().getString(R.string.stattrack) + " " : "")
            .append(item.getName()).toString()));
      holder.subtitle.setText(item.getSkinName());
      // The item's own color is used first, then the rarity map by drop rate, then the blue
      // fallback below.
      Integer color = item.getColor();
      if(color == null) {
         color = GameConfig.rarityColors.get(item.getSkinDropRate());
      }

      // opaque blue when no rarity color is known
      int colorValue = color != null ? color.intValue() : Color.BLUE;
      holder.bottomLine.setBackgroundColor(colorValue);
      if(this.showPreview && item.getItemPreview().length() > 0) {
         GameConfig.loadAssetImage(item.getItemPreview(), holder.image);
      } else {
         GameConfig.loadAssetImage(item.getImage(), holder.image);
      }

      // The icon is set in both branches because holders are reused; otherwise a recycled row
      // could keep another row's checkmark.
      if(this.selected[position]) {
         holder.doneIcon.setVisibility(View.VISIBLE);
      } else {
         holder.doneIcon.setVisibility(View.GONE);
      }

      // The listener captures this bind's position, which indexes both items and selected.
      holder.itemView.setOnClickListener(new ItemSelectClickListener(this, position, item));
   }

   public ItemSelectAdapter(@NotNull List<Item> caseList, boolean showPreview, @NotNull Function2<? super Item, ? super Integer, Unit> clickListener) {
      super();
      this.showPreview = showPreview;
      this.items = caseList;
      this.clickHandler = (Function2<Item, Integer, Unit>) clickListener;
      // Example: three items give [false, false, false]; new Boolean[n] starts as nulls, so this
      // loop is needed before onBindViewHolder unboxes the entries.
      Boolean[] initial = new Boolean[this.items.size()];
      int length = initial.length;

      for(int index = 0; index < length; ++index) {
         initial[index] = Boolean.valueOf(false);
      }

      this.selected = initial;
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public final ImageView image;
      @NotNull
      public final TextView title;
      @NotNull
      public final TextView subtitle;
      @NotNull
      public final FrameLayout bottomLine;
      @NotNull
      public final ImageView doneIcon;

      /**
       * Same lookups as ItemAdapter plus doneIcon, the selection checkmark with id done.
       */
      public ViewHolder(@NotNull View view) {
         super(view);
         View child = view.findViewById(R.id.image);
         this.image = (ImageView)child;
         child = view.findViewById(R.id.title);
         this.title = (TextView)child;
         child = view.findViewById(R.id.subtitle);
         this.subtitle = (TextView)child;
         child = view.findViewById(R.id.bottomLine);
         this.bottomLine = (FrameLayout)child;
         child = view.findViewById(R.id.done);
         this.doneIcon = (ImageView)child;
      }
   }
}
