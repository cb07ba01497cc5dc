/*
 * Each timer firing posts one loadAd call on manager.interstitialAd to the main looper, with a new
 * AdRequest that registers a test device.
 */
package ads.fullscreen;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import java.util.TimerTask;

/**
 * Loads the interstitial once the timeout since the last show has passed. The timer runs this on
 * its own thread; the ad is loaded on the main thread.
 */
public final class LoadTimeoutTask extends TimerTask {

    public final FullscreenAdManager manager;

    public LoadTimeoutTask(FullscreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The AdRequest is built inside the posted lambda, so building it also runs on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> manager.interstitialAd.loadAd(
                new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()));
    }
}
