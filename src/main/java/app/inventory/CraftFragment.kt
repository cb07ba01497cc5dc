/*
 * Runs the crafting screen. It shows a grid of items backed by ItemSelectAdapter's per-position
 * Boolean selected array, a count of chosen items, and a craft button that is enabled only when
 * exactly ten are chosen. onViewCreated reads the "key" argument and asks CraftPresenter to load
 * items, which come back through showItems. showItems preselects the item matching the key. The
 * craft button sends the selected items, in list order, to presenter.craftItems.
 */
package app.inventory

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

import org.greenrobot.eventbus.EventBus

import app.billing.GameConfig
import app.billing.SetBackgroundEvent
import app.billing.HeaderTitleEvent
import ru.zenberix.standoff2case.R
import app.caselist.adapter.ItemSelectAdapter
import app.cases.CraftPresenter
import ru.zenberix.standoff2case.domain.Item

class CraftFragment : BaseFragment<CraftFragment, CraftPresenter<CraftFragment>>(), CraftPresenter.View {

    /**
     * Kept in a field so the selection callback, the craft button and showItems can reach items
     * and selected. It is set once in onCreateView.
     */
    @JvmField var adapter: ItemSelectAdapter? = null

    override fun createPresenter(): CraftPresenter<CraftFragment> {
        return CraftPresenter()
    }

    override fun clearViewCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.craft_fragment, container, false)
        EventBus.getDefault().post(HeaderTitleEvent(getString(R.string.craft), true))
        ViewCompat.setBackgroundTintList(view.findViewById(R.id.buttonCraft), ColorStateList.valueOf(GameConfig.primaryColor))
        view.findViewById<RecyclerView>(R.id.itemRecyclerView).apply {
            // The column count comes from an integer resource, so it can differ per screen
            // configuration.
            layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.item_columns))
            // Starts with an empty list; the real items arrive later through showItems.
            adapter = ItemSelectAdapter(
                ArrayList(),
                false,
                { itemCase, pos ->
                    val selected = this@CraftFragment.adapter?.selected?.count { b -> b == true } ?: 0
                    view.findViewById<TextView>(R.id.selected).apply {
                        text = getString(R.string.selected, selected)
                    }
                    view.findViewById<Button>(R.id.buttonCraft).apply {
                        isEnabled = selected == 10
                    }
                }
            ).also {
                // Stores the adapter in the fragment's field. Inside apply, a bare adapter would
                // mean the RecyclerView's own property, hence the qualified this.
                this@CraftFragment.adapter = it
            }
        }
        EventBus.getDefault().post(SetBackgroundEvent(GameConfig.gameBackground))
        // Starts disabled, because nothing can be selected before items are loaded.
        view.findViewById<Button>(R.id.buttonCraft).isEnabled = false
        view.findViewById<Button>(R.id.buttonCraft).setOnClickListener {
            activity?.let { a ->
                adapter?.let { ad ->
                    presenter.craftItems(ad.items.filterIndexed { i, _ -> ad.selected.get(i) }, a)
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments. A missing "key" becomes "".
        val key = arguments!!.getString("key")
        activity?.let {
            presenter.load(it, key ?: "")
        }
    }

    fun showItems(itemList: List<Item>, key: String) {
        if (itemList.isNotEmpty()) {
            adapter?.items = itemList
            // The key is name followed by skinName, so name "AK" and skinName "Red" match "AKRed".
            // No match gives -1, and nothing is preselected.
            val index = itemList.indexOfFirst { item -> item.name + item.skinName == key }
            // Rebuilt on each call, so earlier selections are dropped and the craft button follows
            // the new count. At most one item, the first match, starts selected.
            adapter?.selected = Array(itemList.size) { i -> i == index }
            adapter?.notifyDataSetChanged()
            // Applies the same count-and-enable rule to the new preselection, so a single
            // preselected item shows 1 and leaves craft disabled.
            view?.findViewById<TextView>(R.id.selected)?.let {
                val selected = adapter?.selected?.count { b -> b == true } ?: 0
                it.text = getString(R.string.selected, selected)
                view?.findViewById<Button>(R.id.buttonCraft)?.isEnabled = selected == 10
            }
            view?.findViewById<TextView>(R.id.emptyView)?.apply {
                visibility = View.GONE
            }
            view?.findViewById<RecyclerView>(R.id.itemRecyclerView)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            // The adapter keeps its previous list; only the visibility changes.
            view?.findViewById<TextView>(R.id.emptyView)?.apply {
                visibility = View.VISIBLE
            }
            view?.findViewById<RecyclerView>(R.id.itemRecyclerView)?.apply {
                visibility = View.GONE
            }
            view?.findViewById<TextView>(R.id.emptyView)?.text = getString(R.string.no_data_available)
        }
    }
}
