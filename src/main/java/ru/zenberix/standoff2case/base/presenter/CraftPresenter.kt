/*
 * Lets the view pick items of one rarity and trade them for a random item of the next rarity. load
 * turns a key into a rarity through Config.nameToRateMap, stores it in rate and streams the
 * matching inventory items to the view. craft then removes the chosen items from the shared
 * InventoryViewModel and draws the drop from the first case in Config.caseList that holds the
 * stored rarity. It saves the drop as Repository.selectedItem and posts DropDetailsTrigger(true).
 * load must succeed before craft is called, because rate is lateinit.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.Fragment
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.DropDetailsTrigger
import ru.zenberix.standoff2case.InventoryViewModel
import ru.zenberix.standoff2case.Repository
import ru.zenberix.standoff2case.RestartEvent
import ru.zenberix.standoff2case.domain.DropRate
import ru.zenberix.standoff2case.domain.Item
import java.util.Random

class CraftPresenter<V : CraftPresenter.View> : MvpBasePresenter<V>() {
    /**
     * One generator is shared by all craft calls and is used only for the stattrack roll.
     */
    val random: Random = Random()

    interface View : MvpView {
        fun showItems(itemList: List<Item>, key: String)
    }

    /**
     * Only load sets this, from the key's entry in Config.nameToRateMap; reading it before then
     * throws.
     */
    lateinit var rate: DropRate

    // Consumes the given items and drops a random item of the next rarity
    fun craft(itemList: List<Item>, activity: FragmentActivity) {
        Log.d("craft try", itemList.toString())


        // The items are deleted before any case is looked up, so they are removed even when no
        // case matches and nothing is dropped.
        for (item in itemList) {
            val model = ViewModelProviders.of(activity).get(InventoryViewModel::class.java)
            model.deleteItem(item)
        }
        // Only the first case whose itemMap has the current rarity is used; that same case's entry
        // for rate.nextDropRate supplies the pool.
        val c = Config.caseList.firstOrNull {
            it.itemMap.containsKey(rate)
        }
        Log.d("craft case", c.toString())
        c?.run {
            // After copy(), skinDropRate, color and dropRate are set again explicitly from the
            // source item.
            val drop = itemMap[rate.nextDropRate!!]!!.random().let { item ->
                item.copy().apply {
            this.skinDropRate = item.skinDropRate
            this.color = item.color
            this.dropRate = item.dropRate
                // Stattrack is possible only when stattrackPrice is set; nextInt(100) gives 0 to
                // 99, so a Config.stattrackDropRate of 10 passes on values 0 to 9, a 10 in 100
                // chance.
                if (this.stattrackPrice != null && random.nextInt(100) < Config.stattrackDropRate) this.stattrack = true
                }
            }
            Log.d("craft save", drop.toString())
            // saveDrop sets Repository.selectedItem before the trigger is posted, so the new drop
            // is already selected when the event goes out.
            saveDrop(drop, activity)
            EventBus.getDefault().post(DropDetailsTrigger(true))

        }
    }

    fun load(activity: FragmentActivity, key: String) {
        val model = ViewModelProviders.of(activity).get(InventoryViewModel::class.java)
        // An unknown key posts RestartEvent and returns without setting rate or observing
        // anything.
        if (!Config.nameToRateMap.containsKey(key)){
            EventBus.getDefault().post(RestartEvent())
            return
        }
        rate = Config.nameToRateMap[key]!!
        val rateItems = Config.rateToItemsMap[rate]
        // The view must be a Fragment; observing through its viewLifecycleOwner ties the updates
        // to the fragment's view lifecycle.
        model.inventory.observe((view as Fragment).viewLifecycleOwner, Observer<List<Item>> {
            view?.showItems(it?.filter {
                // An item matches when its name followed by its skinName is in the rarity's list,
                // so "AK" and "Red" check "AKRed". A null list or a null inventory gives an empty
                // list.
                rateItems?.contains(it.name + it.skinName) ?: false
            } ?: emptyList(), key)
        })
    }

    fun saveDrop(item: Item, activity: FragmentActivity) {
        val model = ViewModelProviders.of(activity).get(InventoryViewModel::class.java)
        model.addItem(item)
        Repository.selectedItem = item
    }
}
