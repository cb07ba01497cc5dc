/*
 * Works only on the item held in Repository.selectedItem. load shows that item, or posts
 * RestartEvent when none is set. deleteSelected removes the item from InventoryViewModel and, when
 * Config.enableEconomic is on, first passes its realPrice to MoneyViewModel.changeMoney.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.InventoryViewModel
import ru.zenberix.standoff2case.MoneyViewModel
import ru.zenberix.standoff2case.Repository
import ru.zenberix.standoff2case.RestartEvent
import ru.zenberix.standoff2case.domain.Item

class InventoryDetailedPresenter<V : InventoryDetailedPresenter.View> : MvpBasePresenter<V>() {

    interface View : MvpView {
        fun showDrop(item: Item)
    }

    fun deleteSelected(activity: FragmentActivity) {
        // Does nothing when no item is selected, and it leaves Repository.selectedItem as it is.
        Repository.selectedItem?.let {
            if (Config.enableEconomic) {
                val model = ViewModelProviders.of(activity).get(MoneyViewModel::class.java)
                // A null realPrice passes 0.0.
                model.changeMoney(it.realPrice ?: 0.0)
            }

            val model = ViewModelProviders.of(activity).get(InventoryViewModel::class.java)
            model.deleteItem(it)
        }
    }

    fun load() {
        Repository.selectedItem?.let {
            view?.showDrop(it)

        } ?: run {
            EventBus.getDefault().post(RestartEvent())

        }
    }
}
