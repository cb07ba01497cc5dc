package app.cases;

import android.widget.ImageView;

import org.jetbrains.anko.Sdk27PropertiesKt;

import app.billing.EmptyHolder;
import app.billing.GameConfig;
import app.billing.NavigationHolder;
import app.billing.PlaceholderOne;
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
 * Drives the navigation bar. It both posts navigation events and listens for NavigationHolder to
 * mark the current section.
 */
public final class MainPresenter2<V extends MainPresenter2.View> extends MvpBasePresenter<V> {
    @Override
    public void attachView(@NotNull V view) {
        super.attachView(view);
        // Registration lasts from attachView to detachView, so setHeader is only delivered while
        // registered.
        EventBus.getDefault().register(this);
    }

    public interface View extends MvpView {}

    @Override
    public void detachView(boolean stopListen) {
        super.detachView(stopListen);
        EventBus.getDefault().unregister(this);
    }

    public final void openLeaderboard() {
        EventBus.getDefault().post(new EmptyHolder());
    }

    public final void openCases() {
        EventBus.getDefault().post(new CaseListTrigger());
    }

    public final void openCasino() {
        EventBus.getDefault().post(new CasinoTrigger());
    }

    public final void openSettings() {
        EventBus.getDefault().post(new PlaceholderOne());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void setHeader(@NotNull NavigationHolder event) {
        View view = getView();
        if (view != null) {
            NavigationFragment fragment = (NavigationFragment) view;

            // Every button first gets the primary dark colour, so after this handler runs only the
            // current section carries the accent colour.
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
                default:
                    // Reached for any section without a case here, so a new section value needs
                    // its own case.
                    throw new NoWhenBranchMatchedException();
            }

            Sdk27PropertiesKt.setBackgroundColor(navigationButton, GameConfig.getAccentColor());
        }
    }
}
