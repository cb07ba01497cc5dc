package ru.zenberix.standoff2case;

import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

import app.billing.AppState;
import app.billing.EmptyMarker;
import app.billing.Flag;
import app.billing.GameConfig;
import app.billing.ImageUrlHolder;
import app.billing.NavigationMode;
import app.billing.OptionalFlag;
import app.billing.ReservedSlotA;
import app.inventory.CaseDetailsFragment;
import app.inventory.CaseListFragment;
import app.inventory.HeaderFragment;
import app.inventory.MenuFragment;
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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.header, new HeaderFragment())
                    .replace(R.id.content, startScreen())
                    .commit();
        }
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
        findViewById(R.id.navigation).setVisibility(android.view.View.VISIBLE);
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
    public void onBackground(ImageUrlHolder event) {
        GameConfig.loadAssetImage(event.imageUrl, findViewById(R.id.background));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderVisibility(Flag event) {
        findViewById(R.id.header).setVisibility(event.enabled ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
