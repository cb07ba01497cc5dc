/*
 * Drives the navigation bar. Its open methods post the same triggers as MenuPresenter, plus
 * ShowLeaderboard. It listens for NavigationActiveEvent, such as the one InventoryPresenter.load
 * posts, and highlights the matching button. It is subscribed to the default EventBus only while a
 * view is attached.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.FragmentActivity
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.zenberix.standoff2case.CaseListTrigger
import ru.zenberix.standoff2case.CasinoTrigger
import ru.zenberix.standoff2case.InventoryTrigger
import ru.zenberix.standoff2case.NavigationActiveEvent
import ru.zenberix.standoff2case.ShowLeaderboard
import ru.zenberix.standoff2case.navigation.NavigationButton

class NavigationPresenter<V : NavigationPresenter.View> : MvpBasePresenter<V>() {

    interface View : MvpView {
        fun setActiveButton(navigationButton: NavigationButton)
    }

    override fun attachView(view: V) {
        super.attachView(view)
        EventBus.getDefault().register(this)
    }

    /**
     * It unregisters on every detach, retained or not, so a later attachView can register again;
     * EventBus rejects registering the same subscriber twice.
     */
    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        EventBus.getDefault().unregister(this)
    }

    fun load(activity: FragmentActivity) {
    }

    fun openCasino() {
        EventBus.getDefault().post(CasinoTrigger())
    }

    fun openCaseList() {
        EventBus.getDefault().post(CaseListTrigger())
    }

    fun openInventory() {
        EventBus.getDefault().post(InventoryTrigger())
    }

    fun showLeaderboard() {
        EventBus.getDefault().post(ShowLeaderboard())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setHeader(event: NavigationActiveEvent) {
        view?.setActiveButton(event.navigationButton)
    }
}
