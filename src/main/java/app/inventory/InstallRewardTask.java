/*
 * Runnable that pays the app-install reward. It reads the string set stored under INSTALLED_APPS
 * in the default SharedPreferences, adds the package name and writes the set back. It then asks
 * the CasinoFragment's presenter to give GameConfig's install reward and reload the items. The
 * activity and package name are fixed at construction, and a null for either throws before
 * anything is written.
 */
package app.inventory;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;
import java.util.Set;

import app.cases.CasinoPresenter;
import app.billing.GameConfig;

/**
 * Adds an installed app name to the INSTALLED_APPS preference set, then pays the install reward
 * and reloads the items.
 */
final public class InstallRewardTask implements Runnable {
    public final FragmentActivity activity;
    public final CasinoFragment fragment;
    public final String packageName;

    public InstallRewardTask(FragmentActivity activity, CasinoFragment fragment, String packageName) {
        this.activity = activity;
        this.fragment = fragment;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        FragmentActivity it = this.activity;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        String str = this.packageName;
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "context");
            throw null;
        }
        if (str == null) {
            Intrinsics.checkNotNullParameter(str, "installedApp");
            throw null;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(it);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "PreferenceManager.getDef…ltSharedPreferences(this)");
        // The editor comes from the first preferences lookup; the second lookup is used only for
        // reading the set.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(it);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "PreferenceManager.getDef…ltSharedPreferences(this)");
        // An absent key yields a new empty set. The else branch is reached only if getStringSet
        // returns null.
        Set<String> installedApps = sharedPreferences.getStringSet("INSTALLED_APPS", new HashSet<>());
        if (installedApps != null) {
            // A name already in the set leaves it unchanged, but the reward below is still paid on
            // every run.
            installedApps.add(str);
            // The key is cleared and then written again with the enlarged set. Each change is
            // applied separately, so the stored value ends up as the new set.
            editor.remove("INSTALLED_APPS").apply();
            editor.putStringSet("INSTALLED_APPS", installedApps).apply();
            // The presenter is fetched through CasinoFragment.accessPresenter each time it is
            // used, not kept in a field.
            CasinoPresenter casinoPresenter = CasinoFragment.accessPresenter(this.fragment);
            it = this.activity;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // The balance is updated before the items are reloaded.
            casinoPresenter.giveReward(it, GameConfig.getInstallAppReward());
            casinoPresenter = CasinoFragment.accessPresenter(this.fragment);
            it = this.activity;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            casinoPresenter.loadItems(it);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
