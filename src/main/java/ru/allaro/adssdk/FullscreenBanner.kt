/*
 * Wraps an AdMob interstitial whose unit id is read once from AdPreferences at construction and
 * spaces its loads by the stored fullscreen timeout. show records the current time as the shown
 * time. load compares that time with the timeout and either loads at once or starts a Timer that
 * loads on the UI thread once the timeout ends. Only one pending timer is kept: each load replaces
 * it and cancel drops it.
 */
package ru.allaro.adssdk

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.jetbrains.anko.runOnUiThread
import java.util.Timer
import java.util.TimerTask

class FullscreenBanner(val context: Context) {

    val interstitialAd: InterstitialAd
    var timer: Timer? = null

    init {
        interstitialAd = InterstitialAd(context).apply {
            adUnitId = AdPreferences.getFullscreenBannerKey(context)
        }
    }

    fun setAdListener(listener: AdListener) {
        interstitialAd.adListener = listener
    }

    /**
     * Example: shown at 10000, timeout 1000, now 10400 gives isTimeoutOk false and timeToLoad 600,
     * so a timer loads after 600 ms.
     */
    fun load() {
        timer?.cancel()
        timer = null

        if (!AdPreferences.isAdEnabled(context)) {
            return
        }
        if (interstitialAd.isLoaded) {
            return
        }
        if (isTimeoutOk()) {
            Log.w("ADSSDK", "timeout ok, load")
            interstitialAd.loadAd(AdRequest.Builder().build())
            return
        }
        val timeToLoad = getTimeToLoad()
        // Reached when the elapsed time equals the timeout exactly, since isTimeoutOk needs a
        // strict excess.
        if (timeToLoad <= 0) {
            Log.w("ADSSDK", "timeout NOT ok, load")
            interstitialAd.loadAd(AdRequest.Builder().build())
            return
        }
        Log.w("ADSSDK", "timeout NOT ok, timer start")
        timer = Timer()
        // Load once the timeout has passed; the ad has to be loaded on the main thread
        timer?.schedule(object : TimerTask() {
            override fun run() {
                context.runOnUiThread {
                    interstitialAd.loadAd(AdRequest.Builder().build())
                }
            }
        }, timeToLoad)
    }

    private fun isTimeoutOk(): Boolean {
        return System.currentTimeMillis() - AdPreferences.getFullscreenBannerShownTime(context) > AdPreferences.getFullscreenTimeout(context)
    }

    private fun getTimeToLoad(): Long {
        return AdPreferences.getFullscreenBannerShownTime(context) + AdPreferences.getFullscreenTimeout(context) - System.currentTimeMillis()
    }

    fun isLoaded(): Boolean {
        return interstitialAd.isLoaded
    }

    fun show() {
        AdPreferences.setFullscreenBannerShownTime(context, System.currentTimeMillis())
        interstitialAd.show()
    }

    fun cancel() {
        Log.w("ADSSDK", "cancel")
        timer?.also {
            it.cancel()
            timer = null
        }
    }
}
