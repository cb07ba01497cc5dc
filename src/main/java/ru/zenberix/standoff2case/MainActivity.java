package ru.zenberix.standoff2case;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.billing.EmptyStub;
import app.billing.EmptyHolder;
import app.billing.EmptyMarker;
import app.billing.Flag;
import app.billing.FlagWrapper;
import app.billing.GameConfig;
import app.billing.ImageUrlHolder;
import app.billing.NavigationMode;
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
import app.inventory.MenuFragment;
import app.inventory.NavigationFragment;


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
