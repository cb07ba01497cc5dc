/*
 * Shows one inventory item in detail, with a back button and a delete-or-sell button wired to an
 * InventoryDetailedPresenter. presenter.load runs once the view exists. The showDrop callback
 * fills in the title, price, background gradient and image, then scales the image in.
 * setHeaderVisibility reports header state to other parts of the app over EventBus.
 */
package ru.zenberix.standoff2case.base.view

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.withAlpha

import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.HeaderVisibilityEvent
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.base.presenter.InventoryDetailedPresenter
import ru.zenberix.standoff2case.domain.Item

class InventoryDetailedFragment
    : BaseFragment<InventoryDetailedFragment, InventoryDetailedPresenter<InventoryDetailedFragment>>(), InventoryDetailedPresenter.View {

    override fun createPresenter() =
        InventoryDetailedPresenter<InventoryDetailedFragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.inventory_details_fragment, container, false).apply {
            findViewById<Button>(R.id.buttonBack).apply {
                setOnClickListener {
                    activity?.onBackPressed()
                }
            }
            // The tint needs a Context for the colour lookup, so it is skipped while the fragment
            // is detached.
            this@InventoryDetailedFragment.context?.let {
                ViewCompat.setBackgroundTintList(
                    this.findViewById<Button>(R.id.deleteButton),
                    ColorStateList.valueOf(ContextCompat.getColor(it, R.color.discardColor))
                )
            }
            findViewById<Button>(R.id.deleteButton).apply {
                setOnClickListener {
                    // deleteSelected runs before onBackPressed pops this screen; if activity is
                    // null, the handler calls neither.
                    activity?.let { presenter.deleteSelected(it) }
                    activity?.onBackPressed()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.load()
    }

    override fun setHeaderVisibility() {
        // Whatever subscribes to HeaderVisibilityEvent decides what false means for the header.
        EventBus.getDefault().post(HeaderVisibilityEvent(false))
    }

    override fun showDrop(item: Item) {
        val view = view!!
        val dropView = view.findViewById<ConstraintLayout>(R.id.dropView)!!.apply {
            // The colour falls back in order: the item's own colour, then the itemColors entry
            // keyed by skinDropRate, then Color.BLUE when that key has no entry.
            val type: Int = item.color
                ?: Config.itemColors[item.skinDropRate]
                ?: Color.BLUE
            // All filling below needs a Context; if the fragment is detached, only the colour is
            // computed and the drop view stays as it was.
            this@InventoryDetailedFragment.context?.let { context ->

                view?.let {
                    Glide.with(context).load(R.drawable.inventory_background)
                        .into(it.findViewById<ImageView>(R.id.backgroundImage))
                }
                view?.findViewById<Button>(R.id.deleteButton)?.apply {
                    // Shows sell only when the economy is on and the item has a real price; any
                    // other case, including a null price, shows delete.
                    text = getString(
                        if (Config.enableEconomic && item.realPrice != null)
                            R.string.sell
                        else
                            R.string.delete
                    )
                }
                view?.findViewById<TextView>(R.id.dropTitle)?.apply {
                    // For a non-StatTrack item named X with skin Y the text is "X | Y"; StatTrack
                    // items get the stattrack string and a space in front, and the result is
                    // parsed as HTML.
                    text = Html.fromHtml(
                        "${if (item.isStattrack) "${getString(R.string.stattrack)} " else ""}" +
                                "${item.name} | ${item.skinName}"
                    )
                }
                // Without a realPrice the subtitle is left untouched.
                item.realPrice?.toDouble()?.let {
                    view?.findViewById<TextView>(R.id.dropSubtitle)?.apply {
                        text = activity?.getString(R.string.priceDollars, "%.2f".format(it))
                    }
                }

                // With three evenly spaced colours, the first half from the bottom-right is plain
                // transparentLight, and the second half blends into the item colour at alpha 220
                // toward the top-left.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BR_TL, intArrayOf(
                        ContextCompat.getColor(context, R.color.transparentLight),
                        ContextCompat.getColor(context, R.color.transparentLight),
                        type.withAlpha(220)
                    )
                )

                view.findViewById<FrameLayout>(R.id.gradientView).apply {
                    background = gradientDrawable
                }
                item.image.let {
                    Config.getImage(it, findViewById<ImageView>(R.id.dropImage))
                }

                // The drop view is shown first; the image then grows from zero to full size about
                // its centre over 300 ms, and fillAfter keeps it at full size.
                visibility = View.VISIBLE
                val fadeIn = ScaleAnimation(
                    0f, 1f, // Start and end values for the X axis scaling
                    0f, 1f, // Start and end values for the Y axis scaling
                    Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                    Animation.RELATIVE_TO_SELF, 0.5f // Pivot point of Y scaling
                ).apply {
                    duration = 300
                    fillAfter = true
                }
                findViewById<ImageView>(R.id.dropImage).startAnimation(fadeIn)
            }
        }
    }
}
