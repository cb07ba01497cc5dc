/*
 * Holds a countdown for the clicker screen in LiveData, which starts from Config.clickerCounter at
 * creation and drops by one on each click.
 */
package ru.zenberix.standoff2case

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class ClickerViewModel(application: Application) : AndroidViewModel(application) {
    val clickCounter: MutableLiveData<Int> = MutableLiveData()

    init {
        clickCounter.postValue(Config.clickerCounter)
    }

    fun click() {
        clickCounter.postValue(clickCounter.value!!.minus(1))
    }
}
