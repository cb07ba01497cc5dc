/*
 * Shows items as selectable rows from item_layout and keeps a selection flag per position in
 * selected, with at most ten flags set at once. Each bind draws the name, with the stattrack
 * string as a prefix when it applies, plus the skin name, a colored bottom bar, the item or
 * preview image, and the done marker for selected rows. A tap flips the flag, reports the item and
 * its position to clickListener, then rebinds that row so the marker matches the new state.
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

class CraftAdapter(
    var caseList: List<Item>,
    private val preview: Boolean,
    private val clickListener: (Item, Int) -> Unit
) : RecyclerView.Adapter<CraftAdapter.ViewHolder>() {
    /**
     * Holds one flag per item, sized from caseList when the adapter is built, and indexed by the
     * same positions as caseList.
     */
    var selected: Array<Boolean> = Array(caseList.size) { false }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val weaponName: TextView = view.findViewById(R.id.title)
        val skinName: TextView = view.findViewById(R.id.subtitle)
        val bottomLine: FrameLayout = view.findViewById(R.id.bottomLine)
        val done: ImageView = view.findViewById(R.id.done)
    }

    override fun getItemCount(): Int = caseList.size

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val case = caseList[position]
        // The text is parsed as HTML, so markup in the stattrack string or in the name is rendered
        // rather than shown as plain text.
        holder.weaponName.text = Html.fromHtml(
            "${if(case.isStattrack) holder.weaponName.context.getString(R.string.stattrack) + " " else ""}${case.name}"
        )
        holder.skinName.text = case.skinName
        // Colors are tried in order: the item's own color, then the color mapped to its
        // skinDropRate, then blue.
        holder.bottomLine.setBackgroundColor(case.color ?: Config.itemColors[case.skinDropRate] ?: Color.BLUE)
        if(preview && case.itemPreview.isNotEmpty()) {
            Config.getImage(case.itemPreview, holder.image)
        } else {
            Config.getImage(case.image, holder.image)
        }

        if(selected[position]) {
            holder.done.visibility = View.VISIBLE
        } else {
            holder.done.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // Unselecting always works. Selecting is ignored, with no callback, once ten flags are
            // set; with 10 items chosen, an eleventh tap does nothing.
            if(!selected[position]) {
                // At most 10 items can be selected at once
                if(selected.toList().filter { it }.size < 10) {
                    selected[position] = !selected[position]
                    clickListener(case, position)
                    notifyItemChanged(position)
                }
            } else {
                selected[position] = !selected[position]
                clickListener(case, position)
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layout, parent, false)
        )
}
