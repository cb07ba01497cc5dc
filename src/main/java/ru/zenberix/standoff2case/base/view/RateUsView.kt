/*
 * Decides whether to show a rate-the-app alert from a counter kept in default SharedPreferences.
 * At exactly 3 it shows the alert and returns true; otherwise it increments the counter and
 * returns false. Yes and No store 4, so the alert never shows again, while Later stores -3.
 */
package ru.zenberix.standoff2case.base.view

import android.app.Activity
import android.preference.PreferenceManager
import com.yandex.metrica.YandexMetrica
import org.jetbrains.anko.alert
import ru.zenberix.standoff2case.R

fun Activity.showRateUsDialogIfNeeded(rateCallback: (Boolean) -> Unit): Boolean {
    val prefs = PreferenceManager.getDefaultSharedPreferences(this)
    val timesAsked = prefs.getInt("rateUsAsked", 0)
    // From 0, the fourth call shows the alert, and after Later the seventh call does. The counter
    // is not touched while the dialog waits, so dismissing it without a button shows it again on
    // the next call.
    if (timesAsked==3) {
        alert(R.string.nc_utils_rate_dialog_message, R.string.rateThisApp) {
            positiveButton(R.string.yesSure) {
                YandexMetrica.reportEvent("newRating", """{"rating": "yes"}""")
                rateCallback(true)
                PreferenceManager.getDefaultSharedPreferences(this@showRateUsDialogIfNeeded)
                    .edit().putInt("rateUsAsked", timesAsked+1).apply()
            }
            negativeButton(R.string.noThanks) {
                YandexMetrica.reportEvent("newRating", """{"rating": "no"}""")
                rateCallback(false)
                PreferenceManager.getDefaultSharedPreferences(this@showRateUsDialogIfNeeded)
                    .edit().putInt("rateUsAsked", timesAsked+1).apply()
            }
            neutralPressed(R.string.later) {
                YandexMetrica.reportEvent("newRating", """{"rating": "later"}""")
                rateCallback(false)
                // Counter goes negative so the dialog comes back after a few more calls
                PreferenceManager.getDefaultSharedPreferences(this@showRateUsDialogIfNeeded)
                    .edit().putInt("rateUsAsked", -3).apply()
            }
        }.show()
        return true
    }
    else {
        prefs.edit().putInt("rateUsAsked", timesAsked+1).apply()
    }
    return false
}
