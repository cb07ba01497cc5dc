package ru.zenberix.standoff2case

import android.app.Application
import android.os.Looper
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
        // Set at once on the main thread, so a second call right after this one adds to it;
        // postValue serves the other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) money.value = newAmount else money.postValue(newAmount)
        // Pass false to change money without posting SaveGameEvent.
        if (saveSnapshot) EventBus.getDefault().post(SaveGameEvent())
    }
}
