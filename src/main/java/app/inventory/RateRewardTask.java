/*
 * Runnable run for the rate-app reward. It sets the app_rated flag in the default
 * SharedPreferences, then has the CasinoFragment's presenter pay GameConfig's rate reward and
 * reload the casino items.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.cases.CasinoPresenter;
import app.billing.GameConfig;

/**
 * Marks the app as rated and credits the default bonus.
 */
final public class RateRewardTask implements Runnable {

    public final FragmentActivity activity;

    public final CasinoFragment fragment;

    public RateRewardTask(FragmentActivity activity, CasinoFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragmentActivity activity = this.activity;
        // A null activity throws here, before any preference is written.
        Intrinsics.checkNotNullExpressionValue(activity, "it");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "PreferenceManager.getDef…ltSharedPreferences(this)");
        // apply writes to disk in the background, so the reward below does not wait for the flag
        // to be saved.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // The flag is written without checking its old value, so each run pays the bonus again.
        edit.putBoolean("app_rated", true).apply();
        CasinoPresenter casinoPresenter = CasinoFragment.accessPresenter(this.fragment);
        Intrinsics.checkNotNullExpressionValue(this.activity, "it");
        // The balance is updated before the items are reloaded, in the same order as the install
        // reward.
        casinoPresenter.giveReward(this.activity, GameConfig.getRateAppReward());
        casinoPresenter = CasinoFragment.accessPresenter(this.fragment);
        Intrinsics.checkNotNullExpressionValue(this.activity, "it");
        casinoPresenter.loadItems(this.activity);
    }
}
