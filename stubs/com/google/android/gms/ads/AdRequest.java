// Stand-in for Google Mobile Ads 19.x (an ad service; no network here): only what this app calls.
package com.google.android.gms.ads;

/** An ad request. The stand-in serves every request the same way, so it holds nothing. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /** Accepted and ignored: every ad of the stand-in is a test ad. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
