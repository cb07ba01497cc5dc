// Stand-in for Google Mobile Ads 19.x (an ad service; no network here): only what this app calls.
package com.google.android.gms.ads;

/** Ad lifecycle callbacks; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
