/*
 * Runs the clicker screen. load gets the activity-scoped MoneyViewModel, shows the first
 * configured case and keeps the view's balance display up to date. click adds Config.clickerReward
 * to the balance. load must run first, because viewModel is null until then and click does
 * nothing.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.MoneyViewModel
import ru.zenberix.standoff2case.RestartEvent
import ru.zenberix.standoff2case.domain.Case

class ClickerPresenter<V : ClickerPresenter.View> : MvpBasePresenter<V>(){

    var viewModel: MoneyViewModel? = null

    interface View: MvpView{
        fun showCase(case: Case)
        fun showMoney(money: Double)
    }

    fun click(activity: FragmentActivity){
        // Before load the safe call skips the change, so a click does not add money.
        viewModel?.changeMoney(Config.clickerReward)
    }

    fun load(activity: FragmentActivity){
        // The view model is set even when no case exists, so clicks still change the balance in
        // that case.
        viewModel = ViewModelProviders.of(activity).get(MoneyViewModel::class.java)
        // Only the first configured case is shown.
        val c = Config.caseList.firstOrNull()
        if (c != null) {
            view?.showCase(c)
            viewModel = ViewModelProviders.of(activity).get(MoneyViewModel::class.java)
            // The screen's view is the lifecycle owner, so updates stop when it is destroyed; a
            // null balance is shown as 0.0.
            viewModel!!.money.observe((view as Fragment).viewLifecycleOwner, Observer { view?.showMoney(it ?: 0.0) })
        }else{
            // An empty case list triggers an app restart instead of showing the screen.
            EventBus.getDefault().post(RestartEvent())
        }
    }
}
