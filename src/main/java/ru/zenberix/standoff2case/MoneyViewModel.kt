package ru.zenberix.standoff2case

import android.app.Application
import android.preference.PreferenceManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.EventBus

class MoneyViewModel(val app: Application) : AndroidViewModel(app) {

    val money = MutableLiveData<Double>()

    init {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(app)
        // Stored as a Float, so amounts keep only float precision; e.g. 0.1 reads back as
        // 0.10000000149.
        val startAmount = sharedPref.getFloat("money", Config.startMoney.toFloat())
        money.value = startAmount.toDouble()
    }

    fun changeMoney(change: Double, saveSnapshot: Boolean = true) {
        // A missing value counts as 0.0.
        val newAmount = (money.value?: 0.0) + change
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(app)
        sharedPref.edit().putFloat("money", newAmount.toFloat()).apply()
        // postValue can be called from any thread.
        money.postValue(newAmount)
        // Pass false to change money without posting SaveGameEvent.
        if (saveSnapshot) EventBus.getDefault().post(SaveGameEvent())
    }
}
