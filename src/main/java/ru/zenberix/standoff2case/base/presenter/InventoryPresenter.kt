/*
 * Shows the whole inventory and turns taps into EventBus posts. load marks the inventory button
 * active and streams InventoryViewModel.inventory to the view. craft posts CraftFragmentTrigger
 * with the item's name and skinName joined. showDropDetails stores the item in
 * Repository.selectedItem before posting DropDetailsTrigger.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.CraftFragmentTrigger
import ru.zenberix.standoff2case.DropDetailsTrigger
import ru.zenberix.standoff2case.InventoryViewModel
import ru.zenberix.standoff2case.NavigationActiveEvent
import ru.zenberix.standoff2case.Repository
import ru.zenberix.standoff2case.domain.Item
import ru.zenberix.standoff2case.navigation.NavigationButton

class InventoryPresenter<V : InventoryPresenter.View> : MvpBasePresenter<V>() {

    interface View : MvpView {
        fun showItems(itemList: List<Item>)
    }

    fun craft(item: Item) {
        // CraftPresenter.load looks a key like this up in Config.nameToRateMap, and an unknown key
        // makes it post RestartEvent.
        EventBus.getDefault().post(CraftFragmentTrigger(item.name + item.skinName))
    }

    fun load(activity: FragmentActivity) {
        EventBus.getDefault().post(NavigationActiveEvent(NavigationButton.inventory))
        val model = ViewModelProviders.of(activity).get(InventoryViewModel::class.java)
        // The view must be a Fragment when load runs, or the cast throws; a null inventory shows
        // as an empty list.
        model.inventory.observe((view as Fragment).viewLifecycleOwner, Observer<List<Item>> {
            view?.showItems(it ?: emptyList())
        })
    }

    fun showDropDetails(item: Item) {
        // The item is stored before posting, so it is already selected when the trigger goes out.
        Repository.selectedItem = item
        EventBus.getDefault().post(DropDetailsTrigger())

    }

}
