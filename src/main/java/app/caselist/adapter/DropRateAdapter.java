/*
 * Lists DropRate entries, one row each from drop_rate_layout, showing the rate as percentage text
 * and a color swatch. Rows have no click listeners. The list is set in the constructor and read on
 * every count and bind.
 */
package app.caselist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cases.model.DropRate;

import org.jetbrains.anko.Sdk27PropertiesKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.R;

public final class DropRateAdapter extends RecyclerView.Adapter<DropRateAdapter.ViewHolder> {
   public List<DropRate> rates;

   @Override
   public final int getItemCount() {
      return this.rates.size();
   }

   @NotNull
   @Override
   public DropRateAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_rate_layout, parent, false);
      return new DropRateAdapter.ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NotNull DropRateAdapter.ViewHolder holder, int position) {
      DropRate dropRate = this.rates.get(position);
      TextView rateText = holder.rateText;
      // rates are stored in hundredths of a percent
      double rate = dropRate.rate;
      // Example: 1250 / 100.0 gives "12.5%"; string concatenation of a double always keeps a
      // decimal, so 500 shows as "5.0%".
      rateText.setText(rate / 100.0 + "%");
      // Anko's extension sets the swatch's background to the color int returned by getColor().
      Sdk27PropertiesKt.setBackgroundColor(holder.colorView, dropRate.getColor());
   }

   public DropRateAdapter(@NotNull List<DropRate> dropRateList) {
      super();
      this.rates = dropRateList;
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      @NotNull
      public final TextView rateText;
      @NotNull
      public final FrameLayout colorView;

      public ViewHolder(@NotNull View view) {
         super(view);
         // The rate text is the view with id title, and the swatch is the FrameLayout with id
         // color.
         View child = view.findViewById(R.id.title);
         this.rateText = (TextView)child;
         child = view.findViewById(R.id.color);
         this.colorView = (FrameLayout)child;
      }
   }
}
