/*
 * Loads and shows one interstitial ad, spacing loads by a cooldown kept in default
 * SharedPreferences. show() stores the current time under FULLSCREEN_SHOWN_TIME, and scheduleAd()
 * compares the time since then with FULLSCREEN_TIMEOUT. It then either loads now or arms a Timer
 * that runs LoadTimeoutTask later. scheduleAd and cancelTimer both cancel the pending timer first,
 * so a new call replaces any delayed load still waiting.
 */
package ads.fullscreen;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;

import ru.zenberix.standoff2case.R;

public final class FullscreenAdManager {

    public final InterstitialAd interstitialAd;
    public final Context context;
    /**
     * Pending delayed-load timer armed by scheduleAd; null when none is armed.
     */
    public Timer timer;

    public FullscreenAdManager(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        this.context = context;
        this.interstitialAd = new InterstitialAd(this.context);
        // Preferences can override the ad unit id under FULLSCREEN_BANNER; the string resource is
        // the fallback.
        this.interstitialAd.setAdUnitId(PreferenceManager.getDefaultSharedPreferences(this.context).getString("FULLSCREEN_BANNER",
                this.context.getString(R.string.fullscreenBannerId)));
    }

    /**
     * Cancelling a Timer discards its scheduled task, so a delayed load armed by scheduleAd does
     * not run; with no timer only the field is cleared.
     */
    public final void cancelTimer() {
        Log.w("ADSSDK", "cancel");
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

    /**
     * Any pending timer is cancelled first, so at most one delayed load is outstanding. Nothing is
     * requested when AD_ENABLED is false or an ad is already loaded.
     */
    public final void scheduleAd() {
        long currentTimeMillis;
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }

        this.timer = null;

        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("AD_ENABLED", true) && !this.interstitialAd.isLoaded()) {
            // Example: shown at 10,000 ms, timeout 1,000, now 10,400: 400 ms elapsed is not over
            // 1,000, so the else branch runs. With no stored show time the elapsed value is the
            // whole current time, so the first call loads at once.
            if ((currentTimeMillis = System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(this.context).getLong("FULLSCREEN_SHOWN_TIME", 0L)) > PreferenceManager.getDefaultSharedPreferences(this.context).getLong("FULLSCREEN_TIMEOUT", 1000L)) {
                Log.w("ADSSDK", "timeout ok, load");
                AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                this.interstitialAd.loadAd(request);
            } else {
                // Time left until the timeout since the last show runs out
                currentTimeMillis = (PreferenceManager.getDefaultSharedPreferences(this.context).getLong("FULLSCREEN_SHOWN_TIME", 0L) + PreferenceManager.getDefaultSharedPreferences(this.context).getLong("FULLSCREEN_TIMEOUT", 1000L)) - System.currentTimeMillis();
                // The clock is read again, so when elapsed equals the timeout exactly the
                // remainder is 0 and the ad loads without a timer. In the example above the
                // remainder is 10,000 + 1,000 - 10,400 = 600 ms.
                if (currentTimeMillis <= 0) {
                    Log.w("ADSSDK", "timeout NOT ok, load");
                    AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                    this.interstitialAd.loadAd(request);
                    return;
                }
                Log.w("ADSSDK", "timeout NOT ok, timer start");
                this.timer = new Timer();
                Timer timer2 = this.timer;
                if (timer2 != null) {
                    timer2.schedule(new LoadTimeoutTask(this), currentTimeMillis);
                }
            }
        }
    }

    public final void show() {
        long currentTimeMillis = System.currentTimeMillis();
        // The time is stored before showing, so the next scheduleAd waits a full timeout from this
        // call.
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putLong("FULLSCREEN_SHOWN_TIME", currentTimeMillis).apply();
        this.interstitialAd.show();
    }
}
