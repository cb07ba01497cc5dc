/*
 * Builds and handles the casino menu shown by CasinoFragment. loadItems assembles the entries in a
 * fixed order: one purchase per configured SKU, then the rewarded video, then at most one app to
 * install, and pushes them into the fragment's adapter. onItemClicked reports each tap to
 * analytics and then acts by entry type: it shows or loads an ad, opens a store page, posts an
 * event on the default EventBus, or starts a purchase. giveReward credits money through the
 * activity's MoneyViewModel. The presenter reads and writes the fragment's ad state fields
 * directly rather than through the View interface.
 */
package app.cases;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.GameConfig;
import app.billing.MoneyViewModel;
import app.billing.NavigationActiveEvent;
import app.billing.SkuDetailsHolder;
import app.cases.model.CasinoMenuItem;
import app.cases.model.CasinoMenuItemType;
import app.inventory.CasinoFragment;
import app.inventory.InstallRewardTask;
import app.inventory.RateRewardTask;

import com.android.billingclient.api.SkuDetails;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.yandex.metrica.YandexMetrica;

import kotlin.NotImplementedError;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.AndroidDialogsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.zenberix.standoff2case.ClickerTrigger;
import ru.zenberix.standoff2case.R;
import ru.zenberix.standoff2case.navigation.NavigationButton;

public final class CasinoPresenter<V extends CasinoPresenter.View> extends MvpBasePresenter<V> {

    /**
     * A new list is built on each loadItems call, and that same list is handed to the adapter. It
     * is null until the first call.
     */
    public List<CasinoMenuItem> items;

    public final void loadItems(FragmentActivity activity) {
        items = new ArrayList<>();
        // The label is a plus sign followed by the SKU's configured label. The coins10m SKU also
        // gets a second line with the no-ads text. The coins100k SKU gets its own icon, and every
        // other SKU shares the pack4 icon.
        for (SkuDetails skuDetails : GameConfig.getSkuDetails()) {
            items.add(
                new CasinoMenuItem(
                    CasinoMenuItemType.purchase,
                    skuDetails.getPrice(),
                    "+" + GameConfig.getSkuLabel(skuDetails.getSku()) +
                            ("coins10m".equals(skuDetails.getSku()) ? "\n" + activity.getString(R.string.noAds) : ""),
                    "coins100k".equals(skuDetails.getSku()) ? R.drawable.inventory_currency_pack2
                    : R.drawable.inventory_currency_pack4,
                    null,
                    null,
                    skuDetails
                )
            );
        }
        // The rewarded video entry is added without any condition. Its subtitle shows the reward
        // with two decimals, so a reward of 5 reads as 5.00 inside the clickerRewardMoney text.
        items.add(
            new CasinoMenuItem(
                CasinoMenuItemType.rewardedVideo,
                activity.getString(R.string.rewardedVideoName),
                activity.getString(R.string.clickerRewardMoney,
                    String.format("%.2f", GameConfig.getRewardedVideoReward())
                ),
                R.drawable.rewarded_video,
                null,
                null,
                null
            )
        );

        // Both sets come from the default preferences and default to empty, so with nothing stored
        // no install entry appears. The returned sets are only read here.
        Set<String> appsToInstall = PreferenceManager.getDefaultSharedPreferences(activity)
            .getStringSet("APPS_TO_INSTALL", new HashSet<String>());
        Set<String> installedApps = PreferenceManager.getDefaultSharedPreferences(activity)
            .getStringSet("INSTALLED_APPS", new HashSet<String>());

        // Keeps the iteration order of appsToInstall, so to-install {a, b} with installed {a}
        // leaves [b]. A stored string set has no defined order, so "first" means whichever app the
        // set yields first.
        List<String> uninstalled = new ArrayList<>();
        for (String app : appsToInstall) {
            if (!installedApps.contains(app)) {
                uninstalled.add(app);
            }
        }

        // Offer only the first app that has not been installed yet
        if (!uninstalled.isEmpty()) {
            // The package name travels in the entry's url slot, and onItemClicked reads it back
            // from there to open the store page.
            items.add(
                new CasinoMenuItem(
                    CasinoMenuItemType.installApp,
                    activity.getString(R.string.install_app),
                    activity.getString(R.string.priceDollars, String.format("%.2f", GameConfig.getInstallAppReward())),
                    R.drawable.download,
                    null,
                    uninstalled.get(0),
                    null
                )
            );
        }

        // Posted before the view is touched, so navigation still updates when no view is attached.
        EventBus.getDefault().post(new NavigationActiveEvent(NavigationButton.casino));

        V view = getView();
        if (view != null) {
            CasinoFragment fragment = (CasinoFragment) view;
            android.view.View root = fragment.getView();
            // With a filled list, the adapter gets the new items and the list replaces the empty
            // message.
            if (!items.isEmpty()) {
                if (fragment.adapter != null) {
                    fragment.adapter.setItems(items);
                }
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                if (root != null) {
                    TextView emptyView = root.findViewById(R.id.emptyView);
                    if (emptyView != null) {
                        emptyView.setVisibility(android.view.View.GONE);
                    }
                    RecyclerView itemRecyclerView = root.findViewById(R.id.itemRecyclerView);
                    if (itemRecyclerView != null) {
                        itemRecyclerView.setVisibility(android.view.View.VISIBLE);
                    }
                }
            } else {
                if (root != null) {
                    TextView emptyView = root.findViewById(R.id.emptyView);
                    if (emptyView != null) {
                        emptyView.setVisibility(android.view.View.VISIBLE);
                    }
                    RecyclerView itemRecyclerView = root.findViewById(R.id.itemRecyclerView);
                    if (itemRecyclerView != null) {
                        itemRecyclerView.setVisibility(android.view.View.GONE);
                    }
                    if (emptyView != null) {
                        emptyView.setText(fragment.getString(R.string.no_data_available));
                    }
                }
            }
        }
    }

    public final void giveReward(FragmentActivity activity, double reward) {
        // Uses the activity-scoped ViewModel, so the amount reaches the same MoneyViewModel
        // instance that any ViewModelProviders.of call on this activity returns.
        ViewModelProviders.of(activity)
            .get(MoneyViewModel.class)
            .addMoney(reward, true);
    }

    public final void onItemClicked(CasinoMenuItem item) {
        // The analytics payload is a hand-built JSON object holding the enum constant's name, for
        // example {"type":"purchase"}.
        YandexMetrica.reportEvent("Casino_menu_click", "{\"type\":\"" + item.getType().name() + "\"}");
        switch (item.getType()) {
            case rewardedVideo: {
                V view = getView();
                if (view != null) {
                    CasinoFragment fragment = (CasinoFragment) view;
                    // A ready ad is shown at once. If no load is in progress, one is started behind a
                    // progress dialog. Otherwise only the dialog is shown and no second load is
                    // started.
                    if (fragment.rewardedAd != null && fragment.rewardedAd.isLoaded()) {
                        fragment.rewardedAd.show();
                    } else if (!fragment.loadInProgress) {
                        fragment.progressDialog = AndroidDialogsKt.indeterminateProgressDialog(fragment.requireActivity(), "Loading?", null, null);
                        if (fragment.progressDialog != null) {
                            fragment.progressDialog.show();
                        }
                        fragment.loadRewardedAd();
                    } else {
                        fragment.progressDialog = AndroidDialogsKt.indeterminateProgressDialog(fragment.requireActivity(), "Loading?", null, null);
                        if (fragment.progressDialog != null) {
                            fragment.progressDialog.show();
                        }
                    }
                    // Set on all three branches, including after an immediate show.
                    fragment.showRequested = true;
                }
                break;
            }
            case rateApp: {
                V view = getView();
                if (view != null) {
                    CasinoFragment fragment = (CasinoFragment) view;
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        // The reward check runs one second later on a Handler bound to the calling
                        // thread's looper, and it receives the activity and the fragment.
                        new Handler().postDelayed(new RateRewardTask(activity, fragment), 1000L);
                    }
                }
                break;
            }
            case installApp: {
                String url = item.getUrl();
                if (url != null) {
                    V view = getView();
                    if (view != null) {
                        CasinoFragment fragment = (CasinoFragment) view;
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The store link is built from the entry's url, which holds the
                            // package name saved by loadItems, not from this app's own package.
                            intent.setData(Uri.parse("market://details?id=" + url));
                            fragment.startActivity(intent);
                            // Same delay and thread rule as the rate flow, with the package name
                            // handed to InstallRewardTask.
                            new Handler().postDelayed(new InstallRewardTask(activity, fragment, url), 1000L);
                        }
                    }
                }
                break;
            }
            case clicker:
                // Clicker and purchase entries do nothing here beyond posting an event on the
                // default bus.
                EventBus.getDefault().post(new ClickerTrigger());
                break;
            case purchase: {
                SkuDetails sku = item.sku;
                if (sku != null) {
                    // A purchase entry without SKU details posts nothing.
                    EventBus.getDefault().post(new SkuDetailsHolder(sku));
                }
                break;
            }
            case dailyReward:
                throw new NotImplementedError();
            default:
                break;
        }
    }

    public interface View extends MvpView {}
}
