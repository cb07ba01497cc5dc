/*
 * Fills a horizontal spin strip with item cells. Each cell shows the item's image over a vertical
 * gradient from grey to the item's colour, with a bottom line in that colour. An item whose drop
 * rate hides items is drawn as its placeholder instead. ViewHolder looks up the three views once
 * per inflated cell so binding only sets colours and images.
 */
package ru.zenberix.standoff2case.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.domain.Item

class ItemSpinAdapter(var caseList: List<Item>):  RecyclerView.Adapter<ItemSpinAdapter.ViewHolder>() {

    override fun getItemCount() = caseList.size

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = caseList[position]
        // The real item is swapped out before any colour or image is read, so a hidden item never
        // shows its own look.
        if (item.dropRate.hideItems){
            item = item.dropRate.placeholder
        }
        // Colour falls back in order: the item's own colour, then the colour Config maps to its
        // skinDropRate, then blue.
        val color = item.color ?: Config.itemColors[item.skinDropRate] ?: Color.BLUE
        holder.bottomLine.setBackgroundColor(color)

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ContextCompat.getColor(holder.itemView.context, R.color.grey), color)
        )
        holder.root.background = gradientDrawable
        // The preview image is used when it is non-empty; otherwise the main image is loaded.
        if (item.itemPreview.isNotEmpty()){
            Config.getImage(item.itemPreview, holder.image)
        }else{
            Config.getImage(item.image, holder.image)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
        = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_spin_layout, parent, false))


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val image: ImageView = view.findViewById(R.id.image)
        val root: RelativeLayout = view.findViewById(R.id.root)
        val bottomLine: FrameLayout = view.findViewById(R.id.bottomLine)
    }
}
