/*
 * Shows the items a case can drop in a grid and lets the user open the case or go back.
 * onCreateView sets up the header, button tints, click handlers and an empty adapter.
 * onViewCreated then asks the presenter to load, and the presenter answers through showItems.
 * showItems sets the background, flattens the case's item tiers into one sorted list and switches
 * between the grid and an empty message.
 */
package ru.zenberix.standoff2case.base.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.case_details_fragment.view.itemRecyclerView

import org.greenrobot.eventbus.EventBus

import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.HeaderTitleEvent
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.SetBackgroundEvent
import ru.zenberix.standoff2case.adapter.ItemDetailsAdapter
import ru.zenberix.standoff2case.base.presenter.CaseDetailsPresenter
import ru.zenberix.standoff2case.domain.Case

class CaseDetailsFragment :
    BaseFragment<CaseDetailsFragment, CaseDetailsPresenter<CaseDetailsFragment>>(),
    CaseDetailsPresenter.View {

    override fun createPresenter(): CaseDetailsPresenter<CaseDetailsFragment> =
        CaseDetailsPresenter()

    override fun finishFragment() {
        activity?.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.case_details_fragment, container, false).apply {
            EventBus.getDefault().post(HeaderTitleEvent(getString(R.string.caseItems)))
            ViewCompat.setBackgroundTintList(
                findViewById<Button>(R.id.buttonBack),
                ColorStateList.valueOf(Config.primaryColor)
            )
            ViewCompat.setBackgroundTintList(
                findViewById<Button>(R.id.buttonOpen),
                ColorStateList.valueOf(Config.primaryColor)
            )
            findViewById<Button>(R.id.buttonOpen).setOnClickListener {
                presenter.openCase()
            }
            findViewById<Button>(R.id.buttonBack).setOnClickListener {
                activity?.onBackPressed()
            }
            itemRecyclerView.layoutManager =
                GridLayoutManager(
                    activity,
                    this@CaseDetailsFragment.resources.getInteger(R.integer.item_columns)
                )

            // The adapter starts empty with a no-op click handler, and showItems replaces its list
            // later.
            adapter = ItemDetailsAdapter(arrayListOf(), true) {}
            itemRecyclerView.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts only after the view exists, because showItems looks up emptyView and
        // itemRecyclerView through view.
        activity?.also(presenter::load)
    }

    private var adapter: ItemDetailsAdapter? = null

    override fun showItems(case: Case) {
        context?.also {
            // An empty spinBackground falls back to the game-wide background.
            EventBus.getDefault().post(SetBackgroundEvent(case.spinBackground.ifEmpty {
                Config.gameBackground
            }))
        }
        // A tier with hideItems set shows only its single placeholder instead of its real items.
        // The result is ordered by orderId ascending, so lower orderId tiers come first.
        val itemList = case.itemMap.entries.map {
            if (it.key.hideItems) listOf(it.key.placeholder) else it.value
        }.flatten().sortedBy {
            it.dropRate.orderId
        }
        ArrayList(itemList).also {
            // With no items, the grid is hidden and emptyView shows the no-data text.
            if (it.isNotEmpty()) {
                adapter?.caseList = it
                adapter?.notifyDataSetChanged()
                view?.findViewById<TextView>(R.id.emptyView)?.visibility = View.GONE
                view?.findViewById<RecyclerView>(R.id.itemRecyclerView)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<TextView>(R.id.emptyView)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.itemRecyclerView)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.emptyView)?.text =
                    getString(R.string.no_data_available)
            }
        }
    }
}
