package app.cases

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.billing.AppState
import app.billing.DropDetailsTrigger
import app.billing.GameConfig
import app.billing.ItemViewModel
import app.billing.RestartEvent
import app.cases.model.DropRate
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import java.util.Random
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.domain.Item

class CraftPresenter<V : CraftPresenter.View> : MvpBasePresenter<V>() {


    /**
     * Set only by load; calling craftItems first throws UninitializedPropertyAccessException.
     */
    lateinit var rate: DropRate
    /**
     * Looks up the drop rate for [key] and observes the inventory with the matching case list.
     * Posts [RestartEvent] when the key is unknown.
     */

    fun load(activity: FragmentActivity, key: String) {
        val model = ViewModelProviders.of(activity).get(ItemViewModel::class.java)

        if (GameConfig.itemLookup.containsKey(key)) {
            rate = GameConfig.itemLookup[key]!!
            val cases = GameConfig.itemGroups[rate]

            model.items.observe((view as Fragment).viewLifecycleOwner, ItemSelectionObserver(this,cases,key))

        } else {
            EventBus.getDefault().post(RestartEvent())
        }
    }

    private val random = Random()

    /**
     * Removes the given items from the inventory and adds a random item of the next rate.
     * @param itemList items used up by the craft
     * @param activity owner of the item view model
     */
    fun craftItems(itemList :List<Item>, activity:FragmentActivity){
        Log.d("craft try",itemList.toString())
        itemList.forEach {
            val model = ViewModelProviders.of(activity).get(ItemViewModel::class.java)
            model.deleteItem(it,false)
        }

        // The first case whose map holds the current rate supplies the next-rate pool.
        val case = GameConfig.cases.firstOrNull {
            it.itemMap.containsKey(rate)
        }
        Log.d("craft case",case.toString())
        case?.let {

            // Both rate.next and that case's entry for it must exist, or !! throws.
            val drawn = case.itemMap[rate.nextDrop!!]!!.random()
            var item = drawn.copy()

            item.skinDropRate = drawn.skinDropRate
            item.color = drawn.color
            item.dropRate = drawn.dropRate

            // nextInt(100) yields 0..99, so the chance (7, as when a case is opened) works as a
            // percentage: 7 marks about 7 of every 100 crafts. Only items with a stattrack price qualify.
            if(item.stattrackPrice!=null && random.nextInt(100) < GameConfig.getStattrackDropRate()){
                item.isStattrack = true
            }

            Log.d("craft save",item.toString())
            val model = ViewModelProviders.of(activity).get(ItemViewModel::class.java)

            model.insertItem(item,true)
            // Stored before posting, so a handler reacting to the event can read the crafted item.
            AppState.selectedItem = item
            EventBus.getDefault().post(DropDetailsTrigger(true))
        }


    }

    interface View : MvpView {

    }
}
