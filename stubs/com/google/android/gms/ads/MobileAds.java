// Stand-in for Google Mobile Ads 19.x (an ad service; no network here): only what this app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.StandInRewardedVideoAd;

public final class MobileAds {
    private static Context rewardedOwner;
    private static RewardedVideoAd rewarded;

    private MobileAds() {
    }

    /** The one rewarded video ad of the application (a new one when the application changes). */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (rewarded == null || rewardedOwner != app) {
            rewarded = new StandInRewardedVideoAd();
            rewardedOwner = app;
        }
        return rewarded;
    }
}
