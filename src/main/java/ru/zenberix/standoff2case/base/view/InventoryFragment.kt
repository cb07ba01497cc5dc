/*
 * Lists items in a grid, where a tap opens an item's details and a long-press context menu offers
 * inspect or craft. While inflating, the fragment posts the header title and game background over
 * EventBus. Once the view exists, it asks the InventoryPresenter to load, and the presenter
 * answers through showItems, which swaps the adapter's list and toggles between the grid and an
 * empty message. One adapter instance serves the tap handler, the context menu and showItems.
 */
package ru.zenberix.standoff2case.base.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.HeaderTitleEvent
import ru.zenberix.standoff2case.MenuType
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.SetBackgroundEvent
import ru.zenberix.standoff2case.adapter.ItemDetailsAdapter
import ru.zenberix.standoff2case.base.presenter.InventoryPresenter
import ru.zenberix.standoff2case.domain.Item

class InventoryFragment : BaseFragment<InventoryFragment, InventoryPresenter<InventoryFragment>>(), InventoryPresenter.View {

    override fun createPresenter() =
        InventoryPresenter<InventoryFragment>()

    /**
     * This is null until onCreateView. onContextItemSelected dereferences it with !!, and it is
     * assigned before the recycler is registered for context menus.
     */
    private var adapter: ItemDetailsAdapter? = null

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The cast expects the menu to come from the registered ContextMenuRecyclerView; its
        // position indexes the adapter's current caseList.
        val info = item.menuInfo as ContextMenuRecyclerView.RecyclerViewContextMenuInfo
        if (item.itemId == R.id.inspect) {
            adapter!!.caseList[info.position].let {
                presenter.showDropDetails(it)
            }
        } else if (item.itemId == R.id.craft) {
            adapter!!.caseList[info.position].let {
                presenter.craft(it)
            }
        }
        // Returns true for every menu item, so no other handler receives the selection.
        return true
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo)
        activity!!.menuInflater.inflate(R.menu.inventory_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.inventory_fragment, container, false).apply {
            // The header title and background are posted each time the view is created.
            EventBus.getDefault().post(HeaderTitleEvent(getString(R.string.inventory)))
            ViewCompat.setBackgroundTintList(
                this.findViewById<Button>(R.id.buttonBack),
                ColorStateList.valueOf(Config.primaryColor)
            )
            findViewById<Button>(R.id.buttonBack).apply {
                setOnClickListener {
                    activity?.onBackPressed()
                }
            }
            findViewById<ContextMenuRecyclerView>(R.id.itemRecyclerView).apply {
                // The column count comes from an integer resource, so it can differ per resource
                // qualifier.
                val columns = this@InventoryFragment.resources.getInteger(R.integer.item_columns)
                layoutManager = GridLayoutManager(activity, columns)
                // Starts with an empty list that showItems later replaces; a tap opens the same
                // details as the inspect menu entry.
                this@InventoryFragment.adapter = ItemDetailsAdapter(ArrayList(), false) {
                    presenter.showDropDetails(it)
                }
            }
            registerForContextMenu((findViewById<ContextMenuRecyclerView>(R.id.itemRecyclerView)))
            findViewById<ContextMenuRecyclerView>(R.id.itemRecyclerView).apply {
                adapter = this@InventoryFragment.adapter
            }
            EventBus.getDefault().post(SetBackgroundEvent(Config.gameBackground))
            // In side-menu mode the back button, anchor and button line are hidden; any other menu
            // type keeps them.
            if (Config.menuType == MenuType.sideMenu) {
                findViewById<Button>(R.id.buttonBack).apply {
                    visibility = View.GONE
                }
                findViewById<FrameLayout>(R.id.anchor).apply {
                    visibility = View.GONE
                }
                findViewById<FrameLayout>(R.id.buttonLine).apply {
                    visibility = View.GONE
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading waits for the view, because showItems finds its views through view.
        activity?.let { presenter.load(it) }
    }

    override fun showItems(itemList: List<Item>) {
        // A non-empty list replaces caseList wholesale and redraws everything with
        // notifyDataSetChanged. An empty list only hides the grid and shows the no-data message,
        // leaving caseList unchanged.
        if (itemList.isNotEmpty()) {
            adapter?.caseList = itemList
            adapter?.notifyDataSetChanged()
            view?.findViewById<TextView>(R.id.emptyView)?.apply {
                visibility = View.GONE
            }
            view?.findViewById<ContextMenuRecyclerView>(R.id.itemRecyclerView)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            view?.findViewById<TextView>(R.id.emptyView)?.apply {
                visibility = View.VISIBLE
            }
            view?.findViewById<ContextMenuRecyclerView>(R.id.itemRecyclerView)?.apply {
                visibility = View.GONE
            }
            view?.findViewById<TextView>(R.id.emptyView)?.apply {
                text = getString(R.string.no_data_available)
            }
        }
    }
}
