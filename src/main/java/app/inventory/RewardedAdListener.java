package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import c.e.b.a.j.a.de;
import c.e.b.a.j.a.fe;

import app.billing.GameConfig;
import ru.zenberix.standoff2case.R;

final public class RewardedAdListener implements c.e.b.a.a.j.c_2 {

    public final CasinoFragment fragment;

    public RewardedAdListener(CasinoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(de rewardItem) {
        // The reward is credited only while j() returns an activity. A reward that arrives without
        // one is not credited.
        b.l.a.j context = fragment.j();
        if (context != null) {
            CasinoFragment.accessPresenter(fragment)
                    .updateBalance(context, GameConfig.getRewardedVideoReward());
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.w("rewarded", "failed to load rewarded video " + errorCode);
        // The error dialog appears only while the fragment's loading flag is set and the activity
        // is not finishing.
        if (fragment.loading) {
            Activity activity = fragment.j();
            if (activity != null && !activity.isFinishing()) {
                try {
                    Integer titleId = R.string.rewardedVideoErrorTitle;
                    int messageId = R.string.rewardedVideoErrorText;
                    b.l.a.j context = fragment.K();
                    Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                    if (context == null) {
                        Intrinsics.checkNotNullParameter(context, "receiver$0");
                        throw null;
                    }
                    f.b.a.j builder = new f.b.a.j(context);
                    if (titleId != null) {
                        builder.a.setTitle(titleId);
                    }
                    builder.a.setMessage(messageId);
                    builder.a(android.R.string.ok, ErrorDialogOkListener.INSTANCE);
                    builder.b();
                } catch (IllegalStateException e) {
                    Log.w("Casino", "Failed to show error dialog");
                }
            }
        }
        // The progress dialog is cancelled and loaded is cleared on every failure, whether or not
        // the dialog was shown.
        ProgressDialog progressDialog = fragment.progressDialog;
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        fragment.loaded = false;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.w("rewarded", "ad loaded");
        // The ad is shown only if loading is still set when it finishes loading.
        if (fragment.loading) {
            c.e.b.a.a.j.b_2 rewardedAd = fragment.rewardedAd;
            if (rewardedAd != null) {
                ((fe) rewardedAd).b();
            }
        }
        fragment.loaded = false;
        ProgressDialog progressDialog = fragment.progressDialog;
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Each close starts loading the next ad.
        fragment.loadRewardedAd();
    }
}
