/*
 * Binds Item objects to item_layout rows showing an HTML title with an optional stattrack prefix,
 * the skin name, a rarity-colored bottom line and an image. With showPreview set, the item's
 * preview asset replaces the main image whenever the preview is not empty. A tap goes through
 * ItemClickListener, which, based on a GameConfig lookup, either calls clickHandler or opens the
 * row's context menu.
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
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.Item;

public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
   public List<Item> items;
   public final boolean showPreview;
   public final Function1<Item, Unit> clickHandler;

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * Swaps the list without notifying; the caller triggers the refresh.
    */
   public final void setItems(@NotNull List<Item> items) {
      this.items = items;
   }

   @NotNull
   @Override
   public ItemAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
      return new ItemAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NotNull ItemAdapter.ViewHolder holder, int position) {
      Item item = this.items.get(position);
      // Example: a stattrack item gives the stattrack string, a space, then the name;
      // Html.fromHtml parses the whole result, so any markup or entities in either part are
      // rendered instead of shown as plain text.
      holder.title.setText(Html.fromHtml(new StringBuilder()
            .append(item.isStattrack() ? holder.title.getContext().getString(R.string.stattrack) + " " : "")
            .append(item.getName()).toString()));
      holder.subtitle.setText(item.getSkinName());
      // The item's own color comes first; if it is null, the color is looked up in
      // GameConfig.rarityColors by the skin's drop rate.
      Integer color = item.getColor();
      if(color == null) {
         color = GameConfig.rarityColors.get(item.getSkinDropRate());
      }

      // opaque blue when no rarity color is known
      int colorValue = color != null ? color.intValue() : Color.BLUE;
      holder.bottomLine.setBackgroundColor(colorValue);
      // An empty preview string falls back to the main image even when showPreview is true.
      if(this.showPreview && item.getItemPreview().length() > 0) {
         GameConfig.loadAssetImage(item.getItemPreview(), holder.image);
      } else {
         GameConfig.loadAssetImage(item.getImage(), holder.image);
      }

      // The listener captures the item and holder from this bind, so a recycled row always acts on
      // the item it currently shows.
      holder.itemView.setOnClickListener(new ItemClickListener(this, item, holder));
   }

   /**
    * The list is stored as given; the handler is narrowed by an unchecked cast so
    * ItemClickListener can call it with an Item.
    */
   public ItemAdapter(@NotNull List<Item> caseList, boolean showPreview, @NotNull Function1<? super Item, Unit> clickListener) {
      super();
      this.showPreview = showPreview;
      this.items = caseList;
      this.clickHandler = (Function1<Item, Unit>) clickListener;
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

      /**
       * Looks up the four child views once; the casts expect image to be an ImageView, the texts
       * TextViews and bottomLine a FrameLayout.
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
      }
   }
}
