/*
 * Hosts every screen in one activity and answers the EventBus events that the screens post.
 * Navigation events swap the fragment in the content container; other events drive music, the
 * background image, the header, the purchase dialog, leaderboards and cloud saves. onCreate
 * registers with the bus, loads the spin sounds, connects Play Billing, starts MusicService and
 * tries a silent sign-in; onDestroy unregisters. The Play Games clients stay null until
 * connectAccount runs and again after disconnectAccount, and the leaderboard and save paths check
 * them first. Saves and loads chain waitForClosed, FileOpenTask and a listener, and
 * resolveConflict settles a conflicting snapshot before reading or writing goes on.
 */
package ru.zenberix.standoff2case;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.AsyncKt;
import org.jetbrains.anko.DimensionsKt;

import app.billing.AppState;
import app.billing.BillingSetupListener;
import app.billing.UpdateLeaderboardEvent;
import app.billing.ConflictResolver;
import app.billing.ConflictWriteListener;
import app.billing.DialogCallback;
import app.billing.DialogConfigurator;
import app.billing.EmptyAction;
import app.billing.InventoryTrigger;
import app.billing.LoadGameEvent;
import app.billing.PreviewCaseTrigger;
import app.billing.PauseMusic;
import app.billing.FileCloseFailureListener;
import app.billing.FileOpenTask;
import app.billing.SnapshotCoordinator;
import app.billing.HeaderVisibilityEvent;
import app.billing.DropDetailsTrigger;
import app.billing.GameConfig;
import app.billing.GoogleSignInListener;
import app.billing.SetBackgroundEvent;
import app.billing.ItemViewModel;
import app.billing.RestorePurchasesAction;
import app.billing.HandlePurchaseAction;
import app.billing.LeaderboardFailureListener;
import app.billing.SignOutListener;
import app.billing.LeaderboardIntentListener;
import app.billing.LoadItemsLambda;
import app.billing.MoneyViewModel;
import app.billing.NavigationMode;
import app.billing.OpenCaseTrigger;
import app.billing.ShowLeaderboard;
import app.billing.PrefsKt;
import app.billing.RestartEvent;
import app.billing.ResumeMusic;
import app.billing.SaveGameEvent;
import app.billing.ResolveConflictListener;
import app.billing.ShowSnapshotsListener;
import app.billing.SkuDetailsHolder;
import app.billing.SnapshotSelectListener;
import app.billing.CraftFragmentTrigger;
import app.billing.ThrottledSaveAction;
import app.inventory.CaseDetailsFragment;
import app.inventory.CaseListFragment;
import app.inventory.CasinoFragment;
import app.inventory.ClickerFragment;
import app.inventory.CraftFragment;
import app.inventory.HeaderFragment;
import app.inventory.InventoryDetailsFragment;
import app.inventory.InventoryFragment;
import app.inventory.MenuFragment;
import app.inventory.NavigationFragment;
import app.inventory.OpenCaseFragment;

import ru.zenberix.standoff2case.domain.Item;
import ru.zenberix.standoff2case.domain.SavedData;
import ru.zenberix.standoff2case.domain.SavedDataJson;


/**
 * The app's one activity: a background image, the header, in side-menu mode the navigation bar,
 * and the content container whose screens are swapped by the navigation events.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering lets the @Subscribe methods below receive events for the activity's whole
        // life. onDestroy unregisters, because the default bus keeps a reference to every
        // registered subscriber.
        EventBus.getDefault().register(this);
        loadSounds();
        // Purchases made on another run are restored once the products are known.
        connectBilling(new RestorePurchasesAction(this));
        startService(new Intent(this, MusicService.class));
        // Set here, before onSignIn, onSignOut or launchSignInIntentFor can run, since all of them
        // use signInClient.
        signInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // Passes false, whereas onActivityResult passes true once the player has come back from
        // the sign-in screen.
        signInClient.silentSignIn().addOnCompleteListener(new GoogleSignInListener(this, false));
        // In side-menu mode the navigation container is made visible here, and startScreen fills
        // it. In main-menu mode it keeps the visibility set in the layout.
        if (GameConfig.getMenuType() == NavigationMode.sideMenu) {
            findViewById(R.id.navigation).setVisibility(android.view.View.VISIBLE);
        }
        // Runs only on a first creation. After a configuration change the fragment manager
        // restores the header, the content and the back stack itself, and replacing them again
        // would drop the restored screens.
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
        EventBus.getDefault().post(new PauseMusic());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new ResumeMusic());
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
        // Commits its own transaction for the navigation container. This happens while the
        // caller's transaction for header and content is still being built, so this commit is
        // queued first. Neither transaction goes on the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.navigation, new NavigationFragment()).commit();
        return new CaseListFragment();
    }

    /** Shows a screen in the content container; back returns to the one before. */
    public void show(Fragment fragment) {
        // Every screen shown here becomes a back stack entry. The start screen and the navigation
        // bar were committed without one, so back and onRestart always leave them underneath.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack(null).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseList(CaseListTrigger event) {
        show(new CaseListFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaseDetails(PreviewCaseTrigger event) {
        show(new CaseDetailsFragment());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCase(OpenCaseTrigger event) {
        show(new OpenCaseFragment());
    }

    /** The spin strip's sounds from settings.json: key 1 the spin sound, key 2 the drop sound. */
    private void loadSounds() {
        // AppState holds the pool and the sound ids globally so any screen can play them. At most
        // four sounds play at once.
        AppState.soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        try {
            // Both loads share one try block. If the spin sound's asset cannot be opened, the drop
            // sound is not loaded either, and neither key is put.
            AppState.soundIds.put(1, AppState.soundPool.load(getAssets().openFd(GameConfig.getSpinSound()), 1));
            AppState.soundIds.put(2, AppState.soundPool.load(getAssets().openFd(GameConfig.getDropSound()), 1));
        } catch (IOException e) {
            Log.e("MainActivity", "sound not loaded", e);
        }
    }

    /** A screen found nothing selected: back to the start screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestart(RestartEvent event) {
        // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry, so all screens added by
        // show are removed and the start screen from onCreate shows again. With an empty back
        // stack nothing changes.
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
    public void onBackground(SetBackgroundEvent event) {
        GameConfig.loadAssetImage(event.imageUrl, findViewById(R.id.background));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderVisibility(HeaderVisibilityEvent event) {
        // GONE rather than INVISIBLE, so the hidden header takes no space in the layout.
        findViewById(R.id.header).setVisibility(event.visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    // Play Billing: the coin packs and their purchases.

    private static final List<String> SKUS = Arrays.asList("coins100k", "coins10m");

    /**
     * Replaced on each connectBilling call and null until the first call in onCreate.
     * querySkuDetails, queryPurchases and handlePurchase use whichever client is current.
     */
    private BillingClient billingClient;
    /**
     * Set by onPurchaseDialog to the alert last shown; null before any purchase dialog has been
     * opened.
     */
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
        // Connects with no extra step after setup, by passing EmptyAction as onReady.
        connectBilling(EmptyAction.INSTANCE);
    }

    /** Connects to Play Billing; once set up, the products are queried and onReady runs. */
    public void connectBilling(Function0 onReady) {
        // A new client is built on every call. Its listener receives the purchases made while this
        // activity runs.
        billingClient = BillingClient.newBuilder(this)
                .setListener((result, purchases) -> {
                    Log.w(getBillingTag(), "onPurchasesUpdated. responseCode: " + result.getResponseCode());
                    // Only an OK result that carries a list leads to any handling. A cancelled or
                    // failed purchase is only logged, with its response code.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            // A HandlePurchaseAction is built and invoked right away for each
                            // purchase in the update.
                            new HandlePurchaseAction(this, purchase).invoke();
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingSetupListener(this, onReady));
    }

    public void querySkuDetails() {
        // Asks for the details of both coin packs as one-time in-app products.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(SKUS).setType(BillingClient.SkuType.INAPP).build();
        billingClient.querySkuDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null) {
                // The list is cleared and refilled only on success. Repeated queries therefore
                // never duplicate entries, and a failed query keeps the previous list.
                GameConfig.getSkuDetails().clear();
                GameConfig.getSkuDetails().addAll(details);
            }
        });
    }

    public void queryPurchases() {
        // Returns synchronously the in-app purchases the client already holds. Each one passes
        // through handlePurchase, so a pack bought but not yet consumed is consumed and credited
        // here. A null list means nothing is done.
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
        // Pending and unspecified purchases are left alone: nothing is consumed or credited for
        // them.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // Coins are credited only inside the consume callback and only when consumption succeeded,
        // so a failed consume credits nothing. Once consumed, a purchase is no longer returned as
        // owned, so a later queryPurchases does not credit it again.
        billingClient.consumeAsync(params, (result, token) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            // coins10m credits 1000000 coins. Any other SKU, coins100k included, credits 100000.
            boolean tenMillion = "coins10m".equals(purchase.getSku());
            ViewModelProviders.of(this).get(MoneyViewModel.class).addMoney(tenMillion ? 1000000 : 100000, true);
            if (tenMillion) {
                GameConfig.setAdsDisabled(true);
                // The no-ads flag is kept in GameConfig for this run and in the disableAds
                // preference, the same key applySavedData writes.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("disableAds", true).apply();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseDialog(SkuDetailsHolder event) {
        // DialogConfigurator gets the event and an 8 dp spacing converted to pixels. The shown
        // dialog is kept so getDialog can return it.
        dialog = AndroidDialogsKt.alert(this, new DialogConfigurator(this, event, DimensionsKt.dip(this, 8))).show();
    }

    /** Menu "inventory" and the navigation bar's inventory icon. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInventory(InventoryTrigger event) {
        show(new InventoryFragment());
    }

    /** The details of AppState.selectedItem; after crafting, the craft screen is popped first. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemDetails(DropDetailsTrigger event) {
        if (event.pop) {
            // Popping before showing means back from the details goes past the craft screen. Both
            // operations are queued in this order.
            getSupportFragmentManager().popBackStack();
        }
        show(new InventoryDetailsFragment());
    }

    /** The craft screen for the tier of the item whose name + skin name is the key. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCraft(CraftFragmentTrigger event) {
        CraftFragment fragment = new CraftFragment();
        Bundle arguments = new Bundle();
        // Passed as a fragment argument under key, which the fragment manager keeps when it
        // recreates the fragment.
        arguments.putString("key", event.key);
        fragment.setArguments(arguments);
        show(fragment);
    }

    // Google sign-in, leaderboards and the cloud save (a Play Games snapshot).

    private static final int SIGN_IN_REQUEST_CODE = 9001;
    /**
     * The string values of these resources serve both as the preference keys of the local counters
     * and as the keys of the saved game's leaderboardData. applySavedData writes them back under
     * the same keys.
     */
    private static final int[] LEADERBOARDS = {R.string.leaderboard_knives, R.string.leaderboard_arcane, R.string.leaderboard_cases};

    private GoogleSignInClient signInClient;
    private SnapshotsClient snapshotsClient;
    private LeaderboardsClient leaderboardsClient;
    /**
     * Created by onSignedIn while the saved games load.
     */
    private ProgressDialog progressDialog;
    private Timer timer;
    private long lastTimestamp;
    /** The snapshot in use; saveName is the one the next save writes. */
    private String slotName = "savedGame";
    /**
     * Both start as savedGame. Choosing a new slot in the picker sets both to savedGame- followed
     * by the current time in milliseconds, while loadSnapshot changes only slotName.
     */
    private String saveName = slotName;

    /** Request code of the save path: resolveConflict's result is written. */
    public int getSaveRequestCode() {
        // These codes and SIGN_IN_REQUEST_CODE must all stay distinct, because activity results
        // are told apart by their request code.
        return 9002;
    }

    /** Request code of the load path: resolveConflict's result is read. */
    public int getLoadRequestCode() {
        return 9003;
    }

    /** Request code of the saved-game picker. */
    public int getSelectRequestCode() {
        return 9004;
    }

    /** Request code of the leaderboards screen. */
    public int getLeaderboardsRequestCode() {
        return 9005;
    }

    /** Null while signed out. */
    public SnapshotsClient getSnapshotsClient() {
        return snapshotsClient;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public static String getSlotNameOf(MainActivity activity) {
        return activity.slotName;
    }

    /** Signed in: the Play Games clients of the account. */
    public static void connectAccount(MainActivity activity, GoogleSignInAccount account) {
        // Both clients come from the same account. After this call, saves, loads and leaderboards
        // all go ahead.
        activity.snapshotsClient = Games.getSnapshotsClient(activity, account);
        activity.leaderboardsClient = Games.getLeaderboardsClient(activity, account);
    }

    public static void disconnectAccount(MainActivity activity) {
        // Nulling both clients makes onLeaderboards, onScore, onSaveGame and saveSnapshot do
        // nothing until the next connectAccount.
        activity.snapshotsClient = null;
        activity.leaderboardsClient = null;
    }

    /** After a failed sign-in: the sign-in screen, when the player asked to sign in. */
    public static void launchSignInIntentFor(MainActivity activity, boolean show) {
        if (show) {
            // The result arrives in onActivityResult under SIGN_IN_REQUEST_CODE. With show false
            // nothing is launched.
            activity.startActivityForResult(activity.signInClient.getSignInIntent(), SIGN_IN_REQUEST_CODE);
        }
    }

    /** The settings dialog's sign-in button: the sign-in screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        launchSignInIntentFor(this, true);
    }

    /** The settings dialog's sign-out button: afterwards SignOutListener resets the game. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignOut(SignOutEvent event) {
        signInClient.signOut().addOnCompleteListener(new SignOutListener(this));
    }

    /** Signed in on the sign-in screen: the saved games are listed (SnapshotSelectListener). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignedIn(LoadGameEvent event) {
        // Kept in the progressDialog field, where getProgressDialog can reach it.
        progressDialog = AndroidDialogsKt.indeterminateProgressDialog(this, getString(R.string.title_load_game), null, null);
        // Needs a connected account, because snapshotsClient is null otherwise. load(true) asks
        // the server rather than the local cache.
        snapshotsClient.load(true).addOnCompleteListener(new SnapshotSelectListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result ends here with nothing done, whatever its request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            // true marks a sign-in the player asked for, unlike the silent attempt in onCreate.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(new GoogleSignInListener(this, true));
        } else if (requestCode == getSelectRequestCode() && data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
            // An existing save was picked: loadSnapshot makes it the slot and reads it.
            loadSnapshot(data.getParcelableExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA));
        } else if (requestCode == getSelectRequestCode() && data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
            // A new save gets a unique name from the current time, for example savedGame-1234 at
            // 1234 ms. That name also becomes the one the next save writes.
            slotName = "savedGame-" + System.currentTimeMillis();
            setSaveName(slotName);
            // LoadItemsLambda then runs off the main thread through Anko's doAsync.
            AsyncKt.doAsync(this, null, new LoadItemsLambda(this));
        }
    }

    /** The navigation bar's leaderboard icon: the Play Games leaderboards, when signed in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaderboards(ShowLeaderboard event) {
        // Without a connected account the leaderboard icon does nothing.
        if (leaderboardsClient != null) {
            leaderboardsClient.getAllLeaderboardsIntent()
                    .addOnSuccessListener(new LeaderboardIntentListener(this))
                    .addOnFailureListener(LeaderboardFailureListener.INSTANCE);
        }
    }

    /** A leaderboard counter changed: its score is submitted when signed in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScore(UpdateLeaderboardEvent event) {
        if (leaderboardsClient != null) {
            leaderboardsClient.submitScore(event.boardId, event.value);
        }
    }

    /** Coins or items changed: the game is saved when signed in, at most once per 5 s (ThrottledSaveAction). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveGame(SaveGameEvent event) {
        // When signed out, no save is attempted and nothing is queued for later.
        if (snapshotsClient != null) {
            AsyncKt.doAsync(this, null, new ThrottledSaveAction(this));
        }
    }

    /**
     * Once the save is closed, opens it (by its metadata, or by saveName, created if missing: FileOpenTask);
     * ConflictWriteListener writes the items.
     */
    public void saveSnapshot(SnapshotMetadata metadata, List<Item> items) {
        if (snapshotsClient == null) {
            return;
        }
        // A null metadata means the save goes to the slot named by saveName. Otherwise it goes to
        // the snapshot with that metadata's unique name.
        String name = metadata == null ? saveName : metadata.getUniqueName();
        // continueWithTask runs FileOpenTask once waitForClosed completes, whether it succeeded or
        // not. The failure listener is attached alongside and does not stop the chain.
        SnapshotCoordinator.INSTANCE.waitForClosed(name).addOnFailureListener(new FileCloseFailureListener(this))
                .continueWithTask(new FileOpenTask(this, metadata != null, metadata, name))
                .addOnCompleteListener(new ConflictWriteListener(this, items));
    }

    /** Writes the game into the opened snapshot and commits and closes it. */
    public static Task<SnapshotMetadata> writeSnapshot(MainActivity activity, Snapshot snapshot, List<Item> items) {
        // Each counter is read from preferences under its leaderboard's string. The save therefore
        // carries the local values, not the scores on the server.
        Map<String, Long> counters = new HashMap<>();
        for (int id : LEADERBOARDS) {
            counters.put(activity.getString(id), PrefsKt.getLongPref(activity, activity.getString(id)));
        }
        // The balance comes from the activity's MoneyViewModel, the same model applySavedData
        // updates.
        double money = ViewModelProviders.of(activity).get(MoneyViewModel.class).money.getValue();
        // The timestamp is the write time in milliseconds.
        SavedData data = new SavedData(items, money, counters, GameConfig.getAdsDisabled(), System.currentTimeMillis());
        snapshot.getSnapshotContents().writeBytes(SavedDataJson.toBytes(data));
        SnapshotMetadataChange change = new SnapshotMetadataChange.Builder()
                .setDescription(items.size() + " items, " + money + " G").build();
        // Commit and close go through SnapshotCoordinator, the same object whose waitForClosed the
        // next open waits on.
        return SnapshotCoordinator.INSTANCE.commitAndClose(activity.snapshotsClient, snapshot, change);
    }

    /** Once the picked save is closed, opens it (FileOpenTask); ConflictResolver reads it. */
    public void loadSnapshot(SnapshotMetadata metadata) {
        // The picked save becomes the slot before it is opened; saveName keeps its current value.
        slotName = metadata.getUniqueName();
        // Only a successful open reaches ConflictResolver; a failed open goes no further along
        // this chain.
        SnapshotCoordinator.INSTANCE.waitForClosed(slotName).addOnFailureListener(new FileCloseFailureListener(this))
                .continueWithTask(new FileOpenTask(this, true, metadata, slotName))
                .addOnSuccessListener(new ConflictResolver(this));
    }

    public static void readSnapshot(MainActivity activity, Snapshot snapshot) throws IOException {
        // An unreadable save throws IOException from savedDataOf before applySavedData runs, so
        // the current game stays as it was.
        applySavedData(activity, SavedDataJson.savedDataOf(snapshot.getSnapshotContents().readFully()));
    }

    /** The saved game replaces the items, coins, leaderboard counters and no-ads flag. */
    public static void applySavedData(MainActivity activity, SavedData data) {
        ViewModelProviders.of(activity).get(ItemViewModel.class).replaceItems(data.getItems());
        // Money goes into the money preference as a float, and the no-ads flag into disableAds.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putFloat("money", (float) data.getMoney())
                .putBoolean("disableAds", data.getHideAds()).apply();
        // postValue hands the balance to observers on a later main-thread pass, so this line also
        // works off the main thread.
        ViewModelProviders.of(activity).get(MoneyViewModel.class).money.postValue(data.getMoney());
        // A save without counters changes none of them. A save with counters overwrites only the
        // keys it contains and leaves the others as they are.
        if (data.getLeaderboardData() != null) {
            for (Map.Entry<String, Long> counter : data.getLeaderboardData().entrySet()) {
                PrefsKt.setLongPref(activity, counter.getKey(), counter.getValue());
            }
        }
        GameConfig.setAdsDisabled(data.getHideAds());
    }

    /** The saved-game picker (getSelectSnapshotIntent). */
    public void showSnapshotList(String title, boolean allowAddButton, boolean allowDelete) {
        // Requires a connected account. DISPLAY_LIMIT_NONE lists every saved game.
        snapshotsClient.getSelectSnapshotIntent(title, allowAddButton, allowDelete, SnapshotsClient.DISPLAY_LIMIT_NONE)
                .addOnCompleteListener(new ShowSnapshotsListener(this));
    }

    /**
     * The opened snapshot, or null while a conflict is resolved: the version modified last wins
     * (mode 0, the only one), and ResolveConflictListener carries on with the snapshot opened again.
     */
    public Snapshot resolveConflict(int requestCode, SnapshotsClient.DataOrConflict<Snapshot> result, int mode, List items) {
        // Without a conflict, the opened snapshot is returned as it is.
        if (!result.isConflict()) {
            return result.getData();
        }
        Snapshot snapshot = result.getConflict().getSnapshot();
        Snapshot other = result.getConflict().getConflictingSnapshot();
        // The newer timestamp wins: with 200 against 100 the conflicting snapshot is kept. When
        // the timestamps are equal, snapshot is kept.
        Snapshot winner = other.getMetadata().getLastModifiedTimestamp() > snapshot.getMetadata().getLastModifiedTimestamp() ? other : snapshot;
        SnapshotCoordinator.INSTANCE.resolveConflict(snapshotsClient, result.getConflict().getConflictId(), winner)
                .addOnCompleteListener(new ResolveConflictListener(this, requestCode, mode, items));
        // Callers must skip reading or writing when this returns null.
        return null;
    }

    /** A cloud-save error: logged and shown with an OK button. */
    public static void showSnapshotError(MainActivity activity, Exception e, String message) {
        Log.e(activity.getLogTag(), message, e);
        // DialogCallback handles the only button, OK. Returning Unit.INSTANCE ends the Kotlin
        // builder lambda.
        AndroidDialogsKt.alert(activity, message, null, builder -> {
            builder.positiveButton(android.R.string.ok, DialogCallback.INSTANCE);
            return Unit.INSTANCE;
        }).show();
    }
}
