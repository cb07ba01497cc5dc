/*
 * Shows CasinoMenuItem entries in a RecyclerView using two row layouts. Items with a null sku get
 * casino_item_layout (type 0), and all others get casino_item_layout_donate (type 1). Both layouts
 * share one ViewHolder, so each is expected to contain image, title and reward views. A bind fills
 * the texts, loads the image from an asset path or a drawable id, and attaches a
 * CasinoClickListener that passes the item to clickHandler.
 */
package app.caselist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.GameConfig;
import app.cases.model.CasinoMenuItem;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.R;

public final class CasinoAdapter extends RecyclerView.Adapter<CasinoAdapter.ViewHolder> {
   public List<CasinoMenuItem> items;
   public final Function1<CasinoMenuItem, Unit> clickHandler;

   /**
    * Swaps the list without notifying the adapter; the caller has to call a notify method before
    * rows reflect the new list.
    */
   public final void setItems(List<CasinoMenuItem> items) {
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   // entries with a sku use the donate layout
   @Override
   public int getItemViewType(int position) {
      int type;
      // Example: an item whose sku is null gives type 0; any non-null sku, even an empty one,
      // gives type 1.
      if(this.items.get(position).sku == null) {
         type = 0;
      } else {
         type = 1;
      }

      return type;
   }

   @NotNull
   @Override
   public CasinoAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      CasinoAdapter.ViewHolder holder;
      switch(viewType) {
      case 0: {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.casino_item_layout, parent, false);
         holder = new CasinoAdapter.ViewHolder(view);
         break;
      }
      case 1: {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.casino_item_layout_donate, parent, false);
         holder = new CasinoAdapter.ViewHolder(view);
         break;
      }
      // getItemViewType only returns 0 or 1, so this branch is not reached by the shown code; it
      // falls back to the plain layout.
      default: {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.casino_item_layout, parent, false);
         holder = new CasinoAdapter.ViewHolder(view);
         break;
      }
      }

      return holder;
   }

   @Override
   public void onBindViewHolder(@NotNull CasinoAdapter.ViewHolder holder, int position) {
      CasinoMenuItem item = this.items.get(position);
      holder.title.setText(item.name);
      holder.reward.setText(item.reward);
      String image = item.image;
      // An asset path takes precedence, and Glide loads the integer imageId as a resource id only
      // when image is null.
      if(image != null) {
         GameConfig.loadAssetImage(image, holder.image);
      } else {
         Glide.with(holder.image.getContext()).load(Integer.valueOf(item.imageId)).into(holder.image);
      }

      // A new listener is made on every bind, so a recycled row always reports the item it
      // currently shows.
      holder.itemView.setOnClickListener(new CasinoClickListener(this, item));
   }

   /**
    * The list is stored as given, and the handler is narrowed by an unchecked cast so
    * CasinoClickListener can pass it a CasinoMenuItem.
    */
   public CasinoAdapter(@NotNull List<CasinoMenuItem> caseList, boolean donate, @NotNull Function1<? super CasinoMenuItem, Unit> clickListener) {
      super();
      this.items = caseList;
      this.clickHandler = (Function1<CasinoMenuItem, Unit>) clickListener;
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public final ImageView image;
      @NotNull
      public final TextView title;
      @NotNull
      public final TextView reward;

      /**
       * The same lookups run for both layouts, which is why both need views with the ids image,
       * title and reward.
       */
      public ViewHolder(@NotNull View view) {
         super(view);
         View child = view.findViewById(R.id.image);
         this.image = (ImageView)child;
         child = view.findViewById(R.id.title);
         this.title = (TextView)child;
         child = view.findViewById(R.id.reward);
         this.reward = (TextView)child;
      }
   }
}
