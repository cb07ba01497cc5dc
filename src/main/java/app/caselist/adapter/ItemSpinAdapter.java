/*
 * RecyclerView adapter for the spin strip. onCreateViewHolder inflates one row layout and caches
 * its three views in ViewHolder. onBindViewHolder decides which item to draw and picks one colour
 * for it. It paints the bottom line and a top-to-bottom gradient with that colour, then loads the
 * preview or the full image through GameConfig.loadAssetImage.
 */
package app.caselist.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.billing.GameConfig;
import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.domain.Item;

/**
 * Binds each Item into an item_spin_layout row whose background fades from grey into the item's
 * colour.
 */
public final class ItemSpinAdapter extends RecyclerView.Adapter {

    /**
     * The list is stored as given, not copied. Whoever replaces or changes it must notify the
     * adapter, since getItemCount reads its size each time.
     */
    public List<Item> items;

    public ItemSpinAdapter(List<Item> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own LayoutParams are used.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_spin_layout, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // The item may be swapped just below, so colour and image both come from the item actually
        // shown. getDropRate() must not return null.
        Item item = this.items.get(position);
        // a hidden drop rate shows only its own item
        if (item.getDropRate().hideItems) {
            // For instance, every position whose item shares one such drop rate shows that same
            // item, with its colour and image.
            item = item.getDropRate().item;
        }

        // An item's own colour wins. Otherwise the rarity table keyed by getSkinDropRate() is
        // used, and then the fixed value below.
        Integer color = item.getColor();
        if (color == null) {
            // This is a map lookup by rarity; a rarity missing from rarityColors gives null and
            // reaches the fallback.
            color = GameConfig.rarityColors.get(item.getSkinDropRate());
        }
        // The same colour drives both the bottom line and the gradient end, so the two always
        // match.
        int intValue = color != null ? color.intValue() : Color.BLUE;

        viewHolder.bottomLine.setBackgroundColor(intValue);

        // Grey at the top, item colour at the bottom.
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // The start colour is read from resources on each bind, using the row's context.
        int[] iArr = new int[2];
        View view = viewHolder.itemView;
        iArr[0] = ContextCompat.getColor(view.getContext(), R.color.grey);
        iArr[1] = intValue;

        // A new drawable is made on each bind, so recycled rows never share gradient state.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, iArr);
        viewHolder.root.setBackground(gradientDrawable);

        boolean z = false;
        // An empty preview string falls back to the full image. getItemPreview() must not be null,
        // since length() is called on it.
        if (item.getItemPreview().length() > 0) {
            z = true;
        }
        if (z) {
            GameConfig gameConfig2 = GameConfig.INSTANCE;
            GameConfig.loadAssetImage(item.getItemPreview(), viewHolder.imageView);
        } else {
            GameConfig gameConfig3 = GameConfig.INSTANCE;
            GameConfig.loadAssetImage(item.getImage(), viewHolder.imageView);
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final FrameLayout bottomLine;

        public final RelativeLayout root;

        /**
         * Views are looked up once per inflated row. If an id is missing from the layout,
         * findViewById gives null and binding then throws.
         */
        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.root = (RelativeLayout) view.findViewById(R.id.root);
            this.bottomLine = (FrameLayout) view.findViewById(R.id.bottomLine);
        }
    }
}
