/*
 * Keeps the header in step with the shared money value and with HeaderTitleEvent posts. load
 * observes MoneyViewModel.money and shows every change. setHeader applies the posted title and
 * plus-button visibility on the main thread, and plusButtonClicked posts CasinoTrigger. The
 * presenter is subscribed to the default EventBus only between attachView and detachView.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.zenberix.standoff2case.CasinoTrigger
import ru.zenberix.standoff2case.HeaderTitleEvent
import ru.zenberix.standoff2case.MoneyViewModel

class HeaderPresenter<V : HeaderPresenter.View> : MvpBasePresenter<V>() {
    override fun attachView(view: V) {
        super.attachView(view)
        // Registration comes after super.attachView, so view is set before any event can arrive;
        // events posted while detached are not received.
        EventBus.getDefault().register(this)
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        EventBus.getDefault().unregister(this)
    }

    interface View : MvpView {
        fun showMoney(money: Double)

        fun plusButtonVisibility(visible: Boolean)

        fun setHeaderText(title: String)
    }

    fun load(activity: FragmentActivity) {
        val model = ViewModelProviders.of(activity).get(MoneyViewModel::class.java)
        // The activity is the owner, so updates follow the activity's lifecycle; a null value is
        // shown as 0.0.
        model.money.observe(activity, Observer<Double> {
            view?.showMoney(it ?: 0.0)
        })
    }

    fun plusButtonClicked() {
        EventBus.getDefault().post(CasinoTrigger())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setHeader(event: HeaderTitleEvent) {
        view?.setHeaderText(event.title)
        view?.plusButtonVisibility(event.plusButtonVisibility)
    }
}
