/*
 * Drives the case list. load marks the cases navigation button active and shows the cases from
 * Config. selectCase records the choice in Repository and then raises a preview trigger.
 */
package ru.zenberix.standoff2case.base.presenter

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import org.greenrobot.eventbus.EventBus
import ru.zenberix.standoff2case.Config
import ru.zenberix.standoff2case.NavigationActiveEvent
import ru.zenberix.standoff2case.PreviewCaseTrigger
import ru.zenberix.standoff2case.Repository
import ru.zenberix.standoff2case.domain.Case
import ru.zenberix.standoff2case.navigation.NavigationButton

class CaseListPresenter<V : CaseListPresenter.View> : MvpBasePresenter<V>(){

    fun load(){
        EventBus.getDefault().post(NavigationActiveEvent(NavigationButton.cases))
        view?.showCases(Config.caseList)
    }

    fun selectCase(case: Case){
        // The case is stored before the trigger is posted, so anything that reads
        // Repository.selectedCase in response finds the new case.
        Repository.selectedCase = case
        EventBus.getDefault().post(PreviewCaseTrigger())
    }

    interface View: MvpView{
        fun showCases(caseList: List<Case>)
    }

}
