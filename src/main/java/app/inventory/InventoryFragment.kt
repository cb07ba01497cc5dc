/*
 * Shows the player's items in a grid and passes taps and context-menu choices to an
 * InventoryPresenter. onCreateView builds the screen. It posts header and background events on the
 * EventBus, tints and wires the back button, and sets up a grid RecyclerView with an empty
 * ItemAdapter. onViewCreated then asks the presenter to load the items. The adapter field is set
 * up here and read again in onContextItemSelected.
 */
package app.inventory

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.billing.GameConfig
import app.billing.SetBackgroundEvent
import app.billing.HeaderTitleEvent
import app.billing.NavigationMode
import app.caselist.adapter.ItemAdapter
import app.cases.InventoryPresenter
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.base.view.ContextMenuRecyclerView

class InventoryFragment : BaseFragment<InventoryFragment, InventoryPresenter<InventoryFragment>>(), InventoryPresenter.View {

    @JvmField var adapter: ItemAdapter? = null

    override fun createPresenter() = InventoryPresenter<InventoryFragment>()

    override fun clearViewCache() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.inventory_fragment, container, false)

        EventBus.getDefault().post(HeaderTitleEvent(requireContext().getString(R.string.inventory), true))

        ViewCompat.setBackgroundTintList(
            view.findViewById<Button>(R.id.buttonBack),
            ColorStateList.valueOf(GameConfig.primaryColor)
        )

        view.findViewById<Button>(R.id.buttonBack)
            .setOnClickListener(BackButtonClickListener(this))
        val itemRecyclerView = view.findViewById<ContextMenuRecyclerView>(R.id.itemRecyclerView)

        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        itemRecyclerView.layoutManager = GridLayoutManager(
            activity,
            requireContext().resources.getInteger(R.integer.item_columns)
        )
        // The adapter starts empty. Its delegate opens the details of the item it is given.
        adapter = ItemAdapter(ArrayList(), false, {
            presenter.selectItem(it)
        })
        // With this fragment as the listener, a long press calls onCreateContextMenu.
        // ContextMenuRecyclerView supplies the position that onContextItemSelected reads.
        itemRecyclerView.setOnCreateContextMenuListener(this)
        itemRecyclerView.adapter = adapter

        EventBus.getDefault().post(SetBackgroundEvent(GameConfig.gameBackground))

        // In side-menu navigation the back button, anchor and button row are set to GONE, so they
        // take no layout space.
        if (GameConfig.menuType == NavigationMode.sideMenu) {
            view.findViewById<Button>(R.id.buttonBack).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.anchor).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.buttonLine).visibility = View.GONE
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is skipped when the fragment has no activity.
        this.activity?.let {
            presenter.loadItems(it)
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        // The activity builds its part of the menu first, and the inventory entries are then added
        // to the same menu.
        activity!!.onCreateContextMenu(menu, v, menuInfo)
        activity!!.menuInflater.inflate(R.menu.inventory_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The cast works only for menus opened from ContextMenuRecyclerView. Its position indexes
        // the adapter's items list.
        val info = item.menuInfo as ContextMenuRecyclerView.RecyclerViewContextMenuInfo
        when (item.itemId) {
            R.id.inspect -> {
                presenter.selectItem(adapter!!.items[info.position])
            }
            R.id.craft -> {
                presenter.openCraft(adapter!!.items[info.position])
            }
        }

        // Returns true for every item id, so even unmatched choices count as handled.
        return true
    }
}
