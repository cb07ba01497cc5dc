// Stand-in for Google Mobile Ads 19.x (an ad service; no network here): only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad that "loads" at once: loadAd reports onAdLoaded on the next turn of the main
 * Looper. show() on a loaded ad reports onAdOpened, then onAdClosed on a later turn, and the ad
 * must be loaded again before the next show. Nothing is drawn and nothing goes to the network.
 */
public final class InterstitialAd {
    private static final String TAG = "Ads";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    /**
     * The context is only checked for null and then dropped; the real SDK uses it to load and show
     * the ad.
     */
    public InterstitialAd(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Every load succeeds, so onAdFailedToLoad is never called; the real SDK reports load
     * failures, such as no fill, through it.
     */
    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        if (adRequest == null) {
            throw new NullPointerException("adRequest");
        }
        if (loading || loaded) {
            return;
        }
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            loaded = true;
            Log.d(TAG, "interstitial loaded: " + adUnitId);
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "The interstitial has not loaded.");
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdOpened();
            }
            mainHandler.post(() -> {
                AdListener closing = adListener;
                if (closing != null) {
                    closing.onAdClosed();
                }
            });
        });
    }
}
