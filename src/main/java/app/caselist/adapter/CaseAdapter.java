/*
 * Binds a list of Case objects to RecyclerView rows inflated from case_layout, one row per list
 * entry. Each bind fills the title, a dollar-price subtitle, the info button's visibility and the
 * image, then attaches two new listeners. CaseInfoClickListener opens a drop-rates dialog for that
 * case, and CaseItemClickListener passes the case and the row view to the handler given to the
 * constructor. The cases list is read on every count and bind, so replacing it needs a notify call
 * before rows show the change.
 */
package app.caselist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.GameConfig;
import app.cases.model.Case;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.R;

public final class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.ViewHolder> {
   /**
    * Kept as given, not copied; getItemCount and onBindViewHolder both read it directly.
    */
   public List<Case> cases;
   /**
    * Called by CaseItemClickListener with the tapped case and its row view.
    */
   public final Function2<Case, View, Unit> clickHandler;

   @Override
   public final int getItemCount() {
      return this.cases.size();
   }

   @NotNull
   @Override
   public CaseAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
      // layout params resolve against it.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.case_layout, parent, false);
      return new CaseAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NotNull CaseAdapter.ViewHolder holder, int position) {
      // RecyclerView passes a position in 0..getItemCount()-1, so get() stays in range as long as
      // the list is not changed without a notify.
      Case caseItem = this.cases.get(position);
      holder.title.setText(caseItem.name);
      // A case without a price gets an empty subtitle. Example: 4.5 formats as "4.50" and fills
      // the priceDollars string; %.2f follows the default locale, so the separator may be a comma.
      Number price = caseItem.price;
      if(price != null) {
         double priceValue = price.doubleValue();
         TextView subtitle = holder.subtitle;
         Context context = subtitle.getContext();
         Object[] formatArgs = new Object[1];
         Object[] priceArgs = new Object[]{Double.valueOf(priceValue)};
         // Arrays.copyOf only hands String.format a copy of the one-element array; the formatted
         // text is the same as passing priceArgs directly.
         String formattedPrice = String.format("%.2f", Arrays.copyOf(priceArgs, priceArgs.length));
         formatArgs[0] = formattedPrice;
         String priceText = context.getString(R.string.priceDollars, formatArgs);
         subtitle.setText(priceText);
      } else {
         // Clearing is needed because holders are reused; without it a row for an unpriced case
         // could keep an earlier case's price.
         holder.subtitle.setText(null);
      }

      int visibility;
      // Cases without a price hide the info button; priced cases show it.
      if(caseItem.price == null) {
         visibility = View.GONE;
      } else {
         visibility = View.VISIBLE;
      }

      holder.infoButton.setVisibility(visibility);
      // New listeners are made on every bind, so a recycled holder always acts on the case it
      // currently shows.
      holder.infoButton.setOnClickListener(new CaseInfoClickListener(holder, caseItem));
      GameConfig.loadAssetImage(caseItem.image, holder.image);
      holder.itemView.setOnClickListener(new CaseItemClickListener(this, caseItem, holder));
   }

   /**
    * The wildcard handler type is narrowed by an unchecked cast so CaseItemClickListener can
    * invoke it with a Case and a View.
    */
   public CaseAdapter(@NotNull List<Case> cases, @NotNull Function2<? super Case, ? super View, Unit> clickHandler) {
      super();
      this.cases = cases;
      this.clickHandler = (Function2<Case, View, Unit>) clickHandler;
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public final TextView title;
      @NotNull
      public final ImageView image;
      @NotNull
      public final ImageView infoButton;
      @NotNull
      public final TextView subtitle;

      /**
       * Looks up the four child views once per holder so binds avoid repeated findViewById; the
       * casts expect title and subtitle to be TextViews and image and info to be ImageViews, or a
       * ClassCastException is thrown.
       */
      public ViewHolder(@NotNull View view) {
         super(view);
         View child = view.findViewById(R.id.title);
         this.title = (TextView)child;
         child = view.findViewById(R.id.image);
         this.image = (ImageView)child;
         child = view.findViewById(R.id.info);
         this.infoButton = (ImageView)child;
         child = view.findViewById(R.id.subtitle);
         this.subtitle = (TextView)child;
      }
   }
}
