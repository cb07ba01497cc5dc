/*
 * Shows items as rows from item_layout, drawn the same way as in CraftAdapter but with no
 * selection state. A tap looks the item up in Config.nameToRateMap. If its rate entry has a
 * nextDropRate, the row's context menu opens; otherwise the item goes to clickListener.
 */
package ru.zenberix.standoff2case.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.domain.Item

class ItemDetailsAdapter(
    var caseList: List<Item>,
    private val preview: Boolean,
    private val clickListener: (Item) -> Unit
) : RecyclerView.Adapter<ItemDetailsAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val weaponName: TextView = view.findViewById(R.id.title)
        val skinName: TextView = view.findViewById(R.id.subtitle)
        val bottomLine: FrameLayout = view.findViewById(R.id.bottomLine)
    }

    override fun getItemCount(): Int = caseList.size

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val case = caseList[position]
        holder.weaponName.text = Html.fromHtml(
            "${if(case.isStattrack) holder.weaponName.context.getString(R.string.stattrack) + " " else ""}${case.name}"
        )
        holder.skinName.text = case.skinName
        holder.bottomLine.setBackgroundColor(case.color ?: Config.itemColors[case.skinDropRate] ?: Color.BLUE)
        // The preview image is used only when preview mode is on and itemPreview is non-empty; in
        // every other case the main image is shown.
        if(preview && case.itemPreview.isNotEmpty()) {
            Config.getImage(case.itemPreview, holder.image)
        } else {
            Config.getImage(case.image, holder.image)
        }

        holder.itemView.setOnClickListener {
            // Items that can still be upgraded open the context menu instead
            val dropRate = Config.nameToRateMap["${case.name}${case.skinName}"]
            // A missing map entry is treated the same as a null nextDropRate, so it also calls
            // clickListener.
            if (dropRate?.nextDropRate == null) {
                clickListener(case)
            } else {
                holder.itemView.showContextMenu()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layout, parent, false)
        )
}
