/*
 * Drives the case-details screen. load clears the last drop result kept in Repository and passes
 * the selected case to the view. openCase only signals over EventBus that the case should be
 * opened.
 */
package ru.zenberix.standoff2case.base.presenter

import androidx.fragment.app.FragmentActivity
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.OpenCaseTrigger
import ru.zenberix.standoff2case.Repository
import ru.zenberix.standoff2case.RestartEvent
import ru.zenberix.standoff2case.domain.Case

class CaseDetailsPresenter<V : CaseDetailsPresenter.View> : MvpBasePresenter<V>(){

    fun load(activity: FragmentActivity){
        // Clearing both drop fields first means a result from an earlier opening cannot carry over
        // into this screen.
        Repository.dropCase = null
        Repository.dropItem = null
        val case = Repository.selectedCase
        // Restarts when no case is selected or no view is attached
        case?.let { view?.showItems(it) } ?: EventBus.getDefault().post(RestartEvent())
    }

    fun openCase(){
        EventBus.getDefault().post(OpenCaseTrigger())
    }

    interface View: MvpView{
        fun showItems(case: Case)
        fun finishFragment()
    }

}
