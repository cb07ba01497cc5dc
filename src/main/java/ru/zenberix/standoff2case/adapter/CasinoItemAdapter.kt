/*
 * Shows casino menu entries as rows from casino_item_layout, each with a title, a reward text and
 * an image, and hands the tapped entry to clickListener. RecyclerView reads the size from
 * getItemCount, creates holders in onCreateViewHolder and sets content and the tap handler in
 * onBindViewHolder.
 */
package ru.zenberix.standoff2case.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.domain.CasinoMenuItem

class CasinoItemAdapter(
    var caseList: List<CasinoMenuItem>,
    private val preview: Boolean,
    private val clickListener: (CasinoMenuItem) -> Unit
) : RecyclerView.Adapter<CasinoItemAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val reward: TextView = view.findViewById(R.id.reward)
    }

    override fun getItemCount(): Int = caseList.size

    @SuppressLint("NewApi")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = caseList[position]
        holder.title.text = item.name
        holder.reward.text = item.reward
        // An entry with an image reference goes through Config.getImage; an entry whose image is
        // null falls back to Glide, which loads imageId into the same view.
        if (item.image != null) {
            Config.getImage(item.image, holder.image)
        } else {
            Glide
                .with(holder.image.context)
                .load(item.imageId)
                .into(holder.image);
        }
        // The handler is replaced on every bind, so a recycled row always reports the entry it
        // currently shows.
        holder.itemView.setOnClickListener { clickListener(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.casino_item_layout, parent, false)
        )
}
