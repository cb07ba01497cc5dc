// Stand-in for Google Mobile Ads 19.x (an ad service; no network here): the RewardedVideoAd that
// MobileAds.getRewardedVideoAdInstance returns. Not part of the real API.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * loadAd reports onRewardedVideoAdLoaded on the next turn of the main Looper. show() on a loaded
 * ad reports, on one turn, opened, started, onRewarded (type "coins", amount 1) and completed,
 * then closed on a later turn; the ad must be loaded again before the next show. Nothing is drawn
 * and nothing goes to the network. After failLoads(errorCode), loads report
 * onRewardedVideoAdFailedToLoad(errorCode) instead, as when AdMob has no ad to serve.
 */
public final class StandInRewardedVideoAd implements RewardedVideoAd {
    private static final String TAG = "Ads";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loading;
    private boolean loaded;
    private int failWith = -1;

    /** For tests: the following loads fail with errorCode (3 = no fill); -1 lets them load again. */
    public void failLoads(int errorCode) {
        failWith = errorCode;
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    @Override
    public void loadAd(String adUnitId, AdRequest adRequest) {
        if (adUnitId == null || adRequest == null) {
            throw new NullPointerException("adUnitId and adRequest must be set");
        }
        if (loading || loaded) {
            return;
        }
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            RewardedVideoAdListener l = listener;
            if (failWith >= 0) {
                Log.d(TAG, "rewarded video failed to load: " + failWith);
                if (l != null) {
                    l.onRewardedVideoAdFailedToLoad(failWith);
                }
                return;
            }
            loaded = true;
            Log.d(TAG, "rewarded video loaded: " + adUnitId);
            if (l != null) {
                l.onRewardedVideoAdLoaded();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) {
            Log.w(TAG, "The rewarded video has not loaded.");
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            RewardedVideoAdListener l = listener;
            if (l != null) {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                // Every show gives this same fixed reward; the SDK reports the reward type and
                // amount set for the ad unit.
                l.onRewarded(new Reward("coins", 1));
                l.onRewardedVideoCompleted();
            }
            mainHandler.post(() -> {
                RewardedVideoAdListener closing = listener;
                if (closing != null) {
                    closing.onRewardedVideoAdClosed();
                }
            });
        });
    }

    /**
     * pause and resume do nothing here; the SDK's pause and resume stop and restart the ad's extra
     * processing.
     */
    @Override
    public void pause(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    private static final class Reward implements RewardItem {
        private final String type;
        private final int amount;

        Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
