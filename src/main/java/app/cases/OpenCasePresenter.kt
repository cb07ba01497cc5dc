/*
 * Runs one case opening. rollDrop builds a strip of random candidate items, takes the winner at
 * selectedIndex and stores it in AppState as the pending drop. It then saves the drop to the
 * inventory and starts the strip's scroll. saveDrop updates the leaderboard counters and inserts
 * the item, showDrop displays the pending drop, and discardDrop credits or deletes it and clears
 * the pending state. Because rollDrop replays a pending AppState.dropCase and dropItem rather than
 * rolling again, discardDrop must run before a new opening can give a new result.
 */
package app.cases

import android.graphics.Point
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SpeedRecyclerView
import app.billing.AppState
import app.billing.UpdateLeaderboardEvent
import app.billing.GameConfig
import app.billing.ItemViewModel
import app.billing.MoneyViewModel
import app.billing.RestartEvent
import app.billing.PrefsKt.getLongPref
import app.billing.PrefsKt.setLongPref
import app.cases.model.Case
import app.inventory.OpenCaseFragment
import app.inventory.ScrollOnLayoutListener
import app.mvp.presenter.BasePresenter
import app.mvp.presenter.BaseView
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.R
import ru.zenberix.standoff2case.domain.Item

class OpenCasePresenter<V : OpenCasePresenter.View> : BasePresenter<V>() {
    interface View : BaseView

    /**
     * Set by rollDrop. showDrop reads it, so it needs an earlier rollDrop on this presenter
     * instance; a lateinit property throws when read before it is set.
     */
    lateinit var selectedCase: Case
    /**
     * Position of the winner in candidates. It is 20..49 after a fresh roll and stays unchanged
     * when a pending drop is replayed.
     */
    var selectedIndex = 0

    /**
     * Replaced on each fresh roll, with one entry per slot of the strip, and handed to the
     * adapter.
     */
    lateinit var candidates: ArrayList<Item>

    /**
     * Seeded from the clock, so each presenter instance rolls a different sequence.
     */
    private val random = Random(System.nanoTime())

    /**
     * The last granted item is credited at realPrice when the economy is on, then removed. The
     * pending roll is cleared either way, so the next rollDrop rolls afresh.
     */
    fun discardDrop(activity: FragmentActivity) {
        val itemViewModel = ViewModelProviders.of(activity).get(ItemViewModel::class.java)
        if (AppState.selectedItem != null) {
            if (GameConfig.economicEnabled) {
                val moneyViewModel = ViewModelProviders.of(activity).get(MoneyViewModel::class.java)
                // A missing realPrice credits 0.0, as sellSelectedItem does on the details screen.
                moneyViewModel.addMoney(AppState.selectedItem?.getRealPrice() ?: 0.0, false)
            }
            itemViewModel.deleteItem(AppState.selectedItem!!, true)
        }
        AppState.selectedItem = null
        AppState.dropCase = null
        AppState.dropItem = null
    }

    fun rollDrop() {
        // A rolled drop that has not yet been cleared by discardDrop is shown again instead of
        // re-rolled, so reopening the screen cannot change the outcome.
        if (AppState.dropCase != null && AppState.dropItem != null) {
            // On replay, candidates and selectedIndex keep their previous values and saveDrop is
            // not called again, so the item is not inserted twice.
            selectedCase = AppState.dropCase!!
            (view as OpenCaseFragment?)?.showDrop(AppState.dropCase!!, AppState.dropItem!!)
            return
        }
        // 1. Load entire case
        val case = AppState.selectedCase ?: run {
            EventBus.getDefault().post(RestartEvent()) // No case for opening
            return
        }
        // Every item in the case, used as the fallback when no rate bucket yields an item.
        val items = case.itemMap.values.flatten().sortedWith(DropRateComparator())
        selectedCase = case

        // 2. Rolling
        candidates = ArrayList()
        // The winner lands at index 20..49, and the loop below adds 10 more past it so the strip
        // runs beyond the stop point. For example, selectedIndex 20 gives 31 candidates.
        selectedIndex = random.nextInt(30) + 20
        for (i in 0..selectedIndex + 10) {
            // Step 1(b). Generate random value
            val rand = random.nextInt(10_001)
            // Step 2. Compute drop rates
            var prev = 0
            var item: Item? = null
            // Buckets are visited from highest orderId to lowest while their rates are summed. The
            // first bucket whose running total reaches rand wins. Example: with rates 50, 200 and
            // 9750 in that order and rand 180, the first is skipped (50 < 180) and the second wins
            // (250 >= 180).
            for (dr in case.itemMap.keys.sortedWith(DropRateOrderComparator()).reversed()) {
                prev += dr.rate
                if (prev < rand) continue
                // Step 3. Randomly select an item with this drop rate
                val rateItems = case.itemMap[dr]
                // An empty or missing bucket does not end the search. The loop moves on to the
                // next bucket, whose running total is even larger. If the total never reaches
                // rand, item stays null.
                if (!rateItems.isNullOrEmpty()) {
                    item = rateItems.random()
                    break
                }
            }
            // If item with this rate doesn't exist, get a random; a case with no items gets no
            // candidates, so no drop and the strip is hidden
            candidates.add(item ?: items.randomOrNull() ?: break)
        }
        // Stored even when candidates is empty. dropItem then stays null, so the pending check at
        // the top fails and the next call rolls again.
        AppState.dropCase = case
        // These three fields are set again by hand so the stored copy keeps the candidate's rarity
        // data.
        AppState.dropItem = candidates.getOrNull(selectedIndex)?.copy()?.also {
            it.skinDropRate = candidates[selectedIndex].skinDropRate
            it.color = candidates[selectedIndex].color
            it.dropRate = candidates[selectedIndex].dropRate
        }

        // Only items with a stattrackPrice can become StatTrack. nextInt(100) below maxPercent
        // means 7 gives 7 in 100.
        fun updateRandomRarity(maxPercent: Int) {
            if (AppState.dropItem?.stattrackPrice != null) {
                val statTrackChance = random.nextInt(100)
                if (statTrackChance < maxPercent) {
                    AppState.dropItem?.isStattrack = true
                }
            }
        }

        // Rolled after dropItem is stored and before saveDrop runs, so the StatTrack flag is saved
        // with the item.
        updateRandomRarity(GameConfig.getStattrackDropRate())
        (view as OpenCaseFragment?)?.run {
            // This adds the drop to the inventory and updates counters before the spin animation
            // starts.
            activity?.let { saveDrop(it) }
            view?.run {
                val imageName = case.spinBackground.ifEmpty { GameConfig.gameBackground }
                GameConfig.loadAssetImage(imageName, findViewById<ImageView>(R.id.backgroundImage))
            }

            // Screen width in pixels, passed to the listener that scrolls the strip to
            // selectedIndex once layout is done.
            val size = Point().also {
                (activity?.windowManager?.defaultDisplay)?.getSize(it)
            }.x

            // With an empty strip the recycler is hidden and no scroll listener is added. saveDrop
            // has already returned early because dropItem is null.
            if (candidates.isNotEmpty()) {
                adapter?.items = candidates
                adapter?.notifyDataSetChanged()
                view?.findViewById<SpeedRecyclerView>(R.id.poiRecyclerView)?.visibility = android.view.View.VISIBLE
                view!!.findViewById<SpeedRecyclerView>(R.id.poiRecyclerView)!!.let {
                    it.viewTreeObserver.addOnGlobalLayoutListener(
                            ScrollOnLayoutListener(this, selectedIndex, size, it, AppState.soundIds)) }
            } else {
                view?.findViewById<SpeedRecyclerView>(R.id.poiRecyclerView)?.visibility = android.view.View.GONE
            }
        }
    }

    /**
     * && binds tighter than ||, so arcaneKnives and arcaneGold count for knives whatever the case
     * price.
     */
    fun saveDrop(activity: FragmentActivity) {
        // Without a rolled item, no counter or inventory change happens.
        val dropItem = AppState.dropItem ?: return
        (view as OpenCaseFragment?)?.run {
            val oldCase = AppState.dropCase
            // Leaderboard counters change only while the fragment has an activity. The item is
            // inserted below either way.
            this.activity?.let { activity ->
                if (oldCase != null) {
                    // Example: an exceedingly drop from a 100.0 case, or an arcaneKnives drop from
                    // a case at any price, adds one to the knives counter.
                    if (oldCase.price == 100.0 && dropItem.dropRate.name == "exceedingly"
                            || dropItem.dropRate.name == "arcaneKnives"
                            || dropItem.dropRate.name == "arcaneGold") {
                        val knives = resources.getString(R.string.leaderboard_knives)
                        // Each counter is read from preferences, incremented, written back, and
                        // its new value posted for the leaderboard.
                        val knValue = getLongPref(activity, knives) + 1
                        Log.d("leaderboard", "Update knives id=$knives value=$knValue")
                        setLongPref(activity, knives, knValue)
                        EventBus.getDefault().post(UpdateLeaderboardEvent(knives, knValue))
                    }
                    // Its name and price pairs never overlap the knives condition, so a single
                    // drop raises at most one of the two counters.
                    if (oldCase.price == 100.0 && dropItem.dropRate.name == "legendary"
                        || oldCase.price == 10.0 && dropItem.dropRate.name == "exceedingly"
                        || dropItem.dropRate.name == "arcaneGuns") {
                        val arcane = resources.getString(R.string.leaderboard_arcane)
                        val aValue = getLongPref(activity, arcane) + 1
                        Log.d("leaderboard", "Update arcane id=$arcane value=$aValue")
                        setLongPref(activity, arcane, aValue)
                        EventBus.getDefault().post(UpdateLeaderboardEvent(arcane, aValue))
                    }
                }

                // The cases counter rises for every drop saved while an activity is attached, even
                // when dropCase is null.
                val cases = resources.getString(R.string.leaderboard_cases)
                val value = getLongPref(activity, cases) + 1
                Log.d("leaderboard", "Update cases id=$cases value=$value")
                setLongPref(activity, cases, value)
                EventBus.getDefault().post(UpdateLeaderboardEvent(cases, value))
            }
        }

        // Grant item
        val itemViewModel = ViewModelProviders.of(activity).get(ItemViewModel::class.java)
        itemViewModel.insertItem(dropItem, true)

        // Marking the drop as selected lets discardDrop and the details screen act on it.
        AppState.selectedItem = dropItem
    }

    fun showDrop() {
        val item = AppState.dropItem
        if (item != null) {
            (view as OpenCaseFragment?)?.let {
                // Uses the selectedCase field rather than AppState.dropCase. rollDrop sets both on
                // every path that leads here.
                it.showDrop(selectedCase, item)
                return
            }
        }
        // With no pending drop or no fragment, this posts the same event as a missing case.
        EventBus.getDefault().post(RestartEvent())
    }
}
