/*
 * Turns navigation-bar actions into trigger events on the default EventBus. It recolors the bar's
 * five image buttons when a NavigationActiveEvent arrives. The open methods only post events, and
 * other subscribers decide what those triggers do. Button recoloring works on the attached view as
 * a NavigationFragment and looks up each button through findCachedView.
 */
package app.cases;

import android.widget.ImageView;

import org.jetbrains.anko.Sdk27PropertiesKt;

import app.billing.InventoryTrigger;
import app.billing.GameConfig;
import app.billing.NavigationActiveEvent;
import app.billing.ShowLeaderboard;
import app.inventory.NavigationFragment;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import kotlin.NoWhenBranchMatchedException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ru.zenberix.standoff2case.CaseListTrigger;
import ru.zenberix.standoff2case.CasinoTrigger;
import ru.zenberix.standoff2case.R;

/**
 * Drives the navigation bar. It both posts navigation events and listens for NavigationActiveEvent to
 * mark the current section.
 */
public final class NavigationPresenter<V extends NavigationPresenter.View> extends MvpBasePresenter<V> {
    @Override
    public void attachView(@NotNull V view) {
        super.attachView(view);
        // Registration lasts from attachView to detachView, so setActiveButton is only delivered while
        // registered.
        EventBus.getDefault().register(this);
    }

    public interface View extends MvpView {}

    /**
     * Unregistering here pairs with the register call in attachView. EventBus rejects a second
     * register of the same object, so attach and detach must alternate.
     */
    @Override
    public void detachView(boolean stopListen) {
        super.detachView(stopListen);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each open method posts a new trigger that carries no data. None of them changes the
     * highlighted button, which in this class follows only NavigationActiveEvent.
     */
    public final void openInventory() {
        EventBus.getDefault().post(new InventoryTrigger());
    }

    public final void openCases() {
        EventBus.getDefault().post(new CaseListTrigger());
    }

    public final void openCasino() {
        EventBus.getDefault().post(new CasinoTrigger());
    }

    public final void showLeaderboard() {
        EventBus.getDefault().post(new ShowLeaderboard());
    }

    /**
     * MAIN mode runs this on the Android main thread even when the event is posted from a
     * background thread, which the background color changes need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void setActiveButton(@NotNull NavigationActiveEvent event) {
        // A null view means no view is attached, and the event is then ignored.
        View view = getView();
        if (view != null) {
            NavigationFragment fragment = (NavigationFragment) view;

            // All five buttons are first reset to the dark primary color so that only the button
            // chosen below keeps the accent. For an inventory event, four buttons end dark and
            // inventoryButton ends accented.
            Sdk27PropertiesKt.setBackgroundColor((ImageView) fragment.findCachedView(R.id.casesButton), GameConfig.getPrimaryDarkColor());
            Sdk27PropertiesKt.setBackgroundColor((ImageView) fragment.findCachedView(R.id.inventoryButton), GameConfig.getPrimaryDarkColor());
            Sdk27PropertiesKt.setBackgroundColor((ImageView) fragment.findCachedView(R.id.settingsButton), GameConfig.getPrimaryDarkColor());
            Sdk27PropertiesKt.setBackgroundColor((ImageView) fragment.findCachedView(R.id.casinoButton), GameConfig.getPrimaryDarkColor());
            Sdk27PropertiesKt.setBackgroundColor((ImageView) fragment.findCachedView(R.id.leaderboardButton), GameConfig.getPrimaryDarkColor());

            ImageView navigationButton;
            switch (event.navigationButton) {
                case cases:
                    navigationButton = (ImageView) fragment.findCachedView(R.id.casesButton);
                    break;
                case inventory:
                    navigationButton = (ImageView) fragment.findCachedView(R.id.inventoryButton);
                    break;
                case settings:
                    navigationButton = (ImageView) fragment.findCachedView(R.id.settingsButton);
                    break;
                case casino:
                    navigationButton = (ImageView) fragment.findCachedView(R.id.casinoButton);
                    break;
                case leaderboard:
                    navigationButton = (ImageView) fragment.findCachedView(R.id.leaderboardButton);
                    break;
                // Reached only by an enum constant not listed above. It throws before any accent
                // is applied, so all buttons keep the reset color.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            Sdk27PropertiesKt.setBackgroundColor(navigationButton, GameConfig.getAccentColor());
        }
    }
}
