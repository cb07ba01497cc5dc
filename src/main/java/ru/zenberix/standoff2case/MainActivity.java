package ru.zenberix.standoff2case;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.DimensionsKt;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import app.billing.AppState;
import app.billing.BillingSetupListener;
import app.billing.DialogConfigurator;
import app.billing.EmptyAction;
import app.billing.EmptyStub;
import app.billing.EmptyHolder;
import app.billing.EmptyMarker;
import app.billing.Flag;
import app.billing.FlagWrapper;
import app.billing.GameConfig;
import app.billing.ImageUrlHolder;
import app.billing.LaunchSnapshotAction;
import app.billing.LaunchSyncAction;
import app.billing.MoneyViewModel;
import app.billing.NavigationMode;
import app.billing.OptionalFlag;
import app.billing.SkuDetailsHolder;
import app.inventory.MenuFragment;
import app.billing.ReservedSlotB;
import app.billing.ReservedSlotA;
import app.billing.StorageKey;
import app.inventory.CaseDetailsFragment;
import app.inventory.CaseListFragment;
import app.inventory.CasinoFragment;
import app.inventory.ClickerFragment;
import app.inventory.CraftFragment;
import app.inventory.HeaderFragment;
import app.inventory.InventoryDetailsFragment;
import app.inventory.InventoryFragment;
import app.inventory.NavigationFragment;
import app.inventory.OpenCaseFragment;


/**
 * The app's one activity: a background image, the header, in side-menu mode the navigation bar,
 * and the content container whose screens are swapped by the navigation events.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        loadSounds();
        // Purchases made on another run are restored once the products are known.
        connectBilling(new LaunchSnapshotAction(this));
        startService(new Intent(this, MusicService.class));
        if (GameConfig.getMenuType() == NavigationMode.sideMenu) {
            findViewById(R.id.navigation).setVisibility(android.view.View.VISIBLE);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.header, new HeaderFragment())
                    .replace(R.id.content, startScreen())
                    .commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new EmptyStub());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ReservedSlotB());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The first screen: the main menu, or in side-menu mode the case list beside the navigation bar. */
    private Fragment startScreen() {
        if (GameConfig.getMenuType() == NavigationMode.mainMenu) {
            return new MenuFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.navigation, new NavigationFragment()).commit();
        return new CaseListFragment();
    }

    /** Shows a screen in the content container; back returns to the one before. */
    public void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseList(CaseListTrigger event) {
        show(new CaseListFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseDetails(EmptyMarker event) {
        show(new CaseDetailsFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCase(OptionalFlag event) {
        show(new OpenCaseFragment());
    }

    /** The spin strip's sounds from settings.json: key 1 the spin sound, key 2 the drop sound. */
    private void loadSounds() {
        AppState.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        try {
            AppState.counts.put(1, AppState.soundPool.load(getAssets().openFd(GameConfig.getSpinSound()), 1));
            AppState.counts.put(2, AppState.soundPool.load(getAssets().openFd(GameConfig.getDropSound()), 1));
        } catch (IOException e) {
            Log.e("MainActivity", "sound not loaded", e);
        }
    }

    /** A screen found nothing selected: back to the start screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestart(ReservedSlotA event) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCasino(CasinoTrigger event) {
        show(new CasinoFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClicker(ClickerTrigger event) {
        show(new ClickerFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackground(ImageUrlHolder event) {
        GameConfig.loadAssetImage(event.imageUrl, findViewById(R.id.background));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderVisibility(Flag event) {
        findViewById(R.id.header).setVisibility(event.enabled ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    // Play Billing: the coin packs and their purchases.

    private static final List<String> SKUS = Arrays.asList("coins100k", "coins10m");

    private BillingClient billingClient;
    private DialogInterface dialog;

    public String getBillingTag() {
        return "Billing";
    }

    public String getLogTag() {
        return "MainActivity";
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public static BillingClient getBillingClient(MainActivity activity) {
        return activity.billingClient;
    }

    /** The purchase dialog last shown. */
    public DialogInterface getDialog() {
        return dialog;
    }

    public void connectBilling() {
        connectBilling(EmptyAction.INSTANCE);
    }

    /** Connects to Play Billing; once set up, the products are queried and onReady runs. */
    public void connectBilling(Function0 onReady) {
        billingClient = BillingClient.newBuilder(this)
                .setListener((result, purchases) -> {
                    Log.w(getBillingTag(), "onPurchasesUpdated. responseCode: " + result.getResponseCode());
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            new LaunchSyncAction(this, purchase).invoke();
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingSetupListener(this, onReady));
    }

    public void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(SKUS).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null) {
                GameConfig.getSkuDetails().clear();
                GameConfig.getSkuDetails().addAll(details);
            }
        });
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getPurchasesList() != null) {
            for (Purchase purchase : result.getPurchasesList()) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * A paid pack is consumed, then its coins are credited; coins10m also turns the ads off.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            boolean tenMillion = "coins10m".equals(purchase.getSku());
            ViewModelProviders.of(this).get(MoneyViewModel.class).addMoney(tenMillion ? 1000000 : 100000, true);
            if (tenMillion) {
                GameConfig.setAdsDisabled(true);
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("disableAds", true).apply();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseDialog(SkuDetailsHolder event) {
        dialog = AndroidDialogsKt.alert(this, new DialogConfigurator(this, event, DimensionsKt.dip(this, 8))).show();
    }

    /** Menu "inventory" and the navigation bar's inventory icon. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInventory(EmptyHolder event) {
        show(new InventoryFragment());
    }

    /** The details of AppState.firstItem; after crafting, the craft screen is popped first. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDetails(FlagWrapper event) {
        if (event.enabled) {
            getSupportFragmentManager().popBackStack();
        }
        show(new InventoryDetailsFragment());
    }

    /** The craft screen for the tier of the item whose name + skin name is the key. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCraft(StorageKey event) {
        CraftFragment fragment = new CraftFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key", event.key);
        fragment.setArguments(arguments);
        show(fragment);
    }
}
