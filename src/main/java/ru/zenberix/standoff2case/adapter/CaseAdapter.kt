/*
 * Shows a list of cases as rows from case_layout, each with the case name, a price subtitle and an
 * image loaded through Config.getImage. RecyclerView reads the size from getItemCount, creates
 * holders in onCreateViewHolder and fills them in onBindViewHolder, which also sets a tap handler
 * that passes the case and its row view to clickListener. caseList can be reassigned, but nothing
 * here calls a notify method, so whoever swaps it must refresh the adapter.
 */
package ru.zenberix.standoff2case.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.domain.Case

class CaseAdapter(
    var caseList: List<Case>,
    private val clickListener: (Case, View) -> Unit
) : RecyclerView.Adapter<CaseAdapter.ViewHolder>() {
    /**
     * Looks up the three child views once per inflated row, so rebinding a recycled row does not
     * search the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val image: ImageView = view.findViewById(R.id.image)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }

    override fun getItemCount(): Int = caseList.size

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val case = caseList[position]
        holder.name.text = case.name
        // A null price empties the subtitle. Prices show two decimals in the default
        // locale, so 3.5 becomes "3.50" or "3,50".
        holder.subtitle.text = case.price?.let { holder.subtitle.context.getString(R.string.priceDollars, "%.2f".format(it)) }
        Config.getImage(case.image, holder.image)
        holder.itemView.setOnClickListener { clickListener(case, holder.itemView) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.case_layout, parent, false)
        )
}
