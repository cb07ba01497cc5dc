// Stand-in for Google Mobile Ads 19.x (an ad service; no network here): only what this app calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
