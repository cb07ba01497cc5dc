/*
 * Handles rewarded-video callbacks for a CasinoFragment by reading and updating its shared fields
 * showRequested, rewardedAd, progressDialog and loadInProgress. A completed view credits the
 * configured reward through the fragment's presenter. A load success shows the ad if one was
 * requested, and a failure may show an error dialog. Both outcomes close the progress dialog and
 * end the loading state, and closing an ad asks the fragment to load another.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.jetbrains.anko.AndroidAlertBuilder;

import app.billing.GameConfig;
import ru.zenberix.standoff2case.R;

final public class RewardedAdListener implements RewardedVideoAdListener {

    /**
     * Every callback reads or updates state on this fragment, so this listener holds a reference
     * to it.
     */
    public final CasinoFragment fragment;

    public RewardedAdListener(CasinoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward is credited only while getActivity() returns an activity. A reward that arrives without
        // one is not credited.
        FragmentActivity context = fragment.getActivity();
        if (context != null) {
            CasinoFragment.accessPresenter(fragment)
                    .giveReward(context, GameConfig.getRewardedVideoReward());
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.w("rewarded", "failed to load rewarded video " + errorCode);
        // The error dialog appears only while the fragment's showRequested flag is set and the activity
        // is not finishing.
        if (fragment.showRequested) {
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                try {
                    Integer titleId = R.string.rewardedVideoErrorTitle;
                    int messageId = R.string.rewardedVideoErrorText;
                    // requireActivity throws IllegalStateException when the fragment has no
                    // activity; the catch below handles that case along with failures to show the
                    // dialog.
                    FragmentActivity context = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                    if (context == null) {
                        Intrinsics.checkNotNullParameter(context, "receiver$0");
                        throw null;
                    }
                    AndroidAlertBuilder builder = new AndroidAlertBuilder(context);
                    if (titleId != null) {
                        builder.setTitleResource(titleId);
                    }
                    builder.setMessageResource(messageId);
                    // The OK button uses the shared ErrorDialogOkListener singleton.
                    builder.positiveButton(android.R.string.ok, ErrorDialogOkListener.INSTANCE);
                    builder.show();
                } catch (IllegalStateException e) {
                    Log.w("Casino", "Failed to show error dialog");
                }
            }
        }
        // The progress dialog is cancelled and loadInProgress is cleared on every failure, whether or not
        // the dialog was shown.
        ProgressDialog progressDialog = fragment.progressDialog;
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        fragment.loadInProgress = false;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.w("rewarded", "ad loaded");
        // The ad is shown only if showRequested is still set when it finishes loading.
        if (fragment.showRequested) {
            RewardedVideoAd rewardedAd = fragment.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.show();
            }
        }
        // loadInProgress is cleared whether or not the ad was shown, so a finished load never
        // leaves the fragment marked as loading.
        fragment.loadInProgress = false;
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
        // Every close triggers a new load request, so another ad can be prepared for the next
        // request.
        fragment.loadRewardedAd();
    }
}
