/*
 * Runs a case opening: fills a random strip of items, picks the winner, then either keeps it in
 * the inventory or discards it. Results go to the view and to the shared Repository fields
 * dropCase, dropItem and selectedItem, so a pending drop survives until it is discarded. The usual
 * order is load or fillList, then scrollEnded, then saveDrop and discardDrop. When there is no
 * case or no drop to show, a RestartEvent is posted.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus

import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.InventoryViewModel
import ru.zenberix.standoff2case.MoneyViewModel
import ru.zenberix.standoff2case.Repository
import ru.zenberix.standoff2case.RestartEvent
import ru.zenberix.standoff2case.domain.Case
import ru.zenberix.standoff2case.domain.DropRate
import ru.zenberix.standoff2case.domain.Item

class OpenCasePresenter<V : OpenCasePresenter.View> : MvpBasePresenter<V>() {
    private val random = Random(System.nanoTime())
    private var resultList = arrayListOf<Item>()
    lateinit var case: Case

    /**
     * Called when the strip animation stops. It shows the chosen drop, or posts a restart if the
     * drop was already cleared.
     */
    fun scrollEnded() {
        Repository.dropItem?.let { dropItem ->
            view?.showDrop(case, dropItem)
        } ?: run {
            EventBus.getDefault().post(RestartEvent())
        }
    }

    /**
     * Undoes a saved drop. If saveDrop ran first, the item is removed from the inventory. When the
     * economy is on, its realPrice is credited, or 0.0 if that is null. All three Repository drop
     * fields are then cleared, even if nothing was saved.
     */
    fun discardDrop(activity: FragmentActivity) {
        val inventoryViewModel =
            ViewModelProviders.of(
                activity
            ).get(InventoryViewModel::class.java)
        Repository.selectedItem?.let { item ->
            if (Config.enableEconomic) {
                val moneyViewModel =
                    ViewModelProviders.of(
                        activity
                    ).get(MoneyViewModel::class.java)
                moneyViewModel.changeMoney(item.realPrice ?: 0.0)
            }
            inventoryViewModel.deleteItem(item)
        }
        Repository.selectedItem = null
        Repository.dropCase = null
        Repository.dropItem = null
    }

    fun saveDrop(activity: FragmentActivity) {
        // selectedItem marks the copy that went into the inventory, so discardDrop can remove it
        // later.
        Repository.dropItem?.also { item ->
            view?.updateLeaderboards(Repository.dropCase, item)
            val inventoryViewModel =
                ViewModelProviders.of(
                    activity
                ).get(InventoryViewModel::class.java)
            inventoryViewModel.addItem(item)
            Repository.selectedItem = item
        }
    }

    /**
     * Weighted pick on a 0..10000 scale. Tiers are walked from the highest orderId down, adding up
     * their rates. Example: rates 5000 then 3000 with percent 6000 give totals of 5000 and then
     * 8000, so the second tier wins. If the matching tier is empty, the next non-empty tier is
     * used.
     */
    private fun getRandomItem(
        sourceMap: Map<DropRate, List<Item>>,
        sourceList: List<Item>
    ): Item {
        val percent = random.nextInt(10001)
        var passedPercent = 0
        sourceMap.keys.sortedBy {
            it.orderId
        }.reversed().forEach { dropRate ->
            passedPercent += dropRate.rate
            if (passedPercent >= percent) {
                val items = sourceMap[dropRate]
                if (!items.isNullOrEmpty()) {
                    return items.random()
                }
            }
        }
        // This is reached when the summed rates stay below percent. It throws if sourceList is
        // empty.
        return sourceList.random()
    }

    private var dropIndex = 0
    fun fillList(case: Case) {
        val sourceItems = case.itemMap.values.flatten().sortedBy { it.dropRate.orderId }
        this.case = case
        resultList = arrayListOf()
        // dropIndex is in 20..49, and the list holds dropIndex + 11 items. For example, 20 gives
        // 31 items, so at least ten items always follow the winner.
        this.dropIndex = random.nextInt(30) + 20
        for (i in 0..dropIndex + 10) {
            val randomItem = getRandomItem(case.itemMap, sourceItems)
            resultList.add(randomItem)
        }
        Repository.dropCase = case
        // The drop is a copy of the strip entry, and these three fields are set on it directly
        // from that entry.
        Repository.dropItem = resultList[dropIndex].copy().apply {
            skinDropRate = resultList[dropIndex].skinDropRate
            color = resultList[dropIndex].color
            dropRate = resultList[dropIndex].dropRate
        }
        if (Repository.dropItem?.stattrackPrice != null) {
            // StatTrack only applies to items that have a stattrackPrice. It then has a
            // Config.stattrackDropRate in 100 chance.
            if (random.nextInt(100) < Config.stattrackDropRate) {
                Repository.dropItem?.stattrack = true
            }
        }
        view?.showItems(case, resultList, dropIndex)
    }

    fun load() {
        val dropCase = Repository.dropCase
        val dropItem = Repository.dropItem
        // A drop that is still pending, for example after the view is recreated, is shown again
        // instead of being rolled a second time.
        if (dropCase != null && dropItem != null) {
            view?.showDrop(dropCase, dropItem)
        } else {
            Repository.selectedCase?.let { case ->
                fillList(case)
            } ?: run {
                EventBus.getDefault().post(RestartEvent())
            }
        }
    }

    interface View : MvpView {
        fun updateLeaderboards(case: Case?, dropItem: Item)
        fun showDrop(case: Case, item: Item)
        fun showItems(case: Case, itemList: List<Item>, dropIndex: Int)
        fun finishFragment()
    }
}
