/*
 * Turns menu choices into EventBus posts, with one event class each for the casino, the case list
 * and the inventory; it holds no state and never touches its view.
 */
package ru.zenberix.standoff2case.base.presenter

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.CaseListTrigger
import ru.zenberix.standoff2case.CasinoTrigger
import ru.zenberix.standoff2case.InventoryTrigger

class MenuPresenter<V : MenuPresenter.View> : MvpBasePresenter<V>() {

    interface View : MvpView

    fun openCasino() {
        EventBus.getDefault().post(CasinoTrigger())
    }

    fun openCaseList() {
        EventBus.getDefault().post(CaseListTrigger())
    }

    fun openInventory() {
        EventBus.getDefault().post(InventoryTrigger())
    }
}
