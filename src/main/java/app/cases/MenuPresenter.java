/*
 * Turns menu choices into navigation events. Each open method posts a fresh trigger object on the
 * default EventBus, and whatever subscribes to that trigger type performs the screen change.
 */
package app.cases;

import app.billing.InventoryTrigger;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.greenrobot.eventbus.EventBus;

import ru.zenberix.standoff2case.CaseListTrigger;
import ru.zenberix.standoff2case.CasinoTrigger;

/**
 * Only posts navigation events; it never registers with EventBus, so it receives none.
 */
public final class MenuPresenter<V extends MenuPresenter.View> extends MvpBasePresenter<V> {
    public interface View extends MvpView {}

    public final void openInventory() {
        // Each call posts a new instance, so repeated taps post repeated events.
        EventBus.getDefault().post(new InventoryTrigger());
    }

    public final void openCases() {
        EventBus.getDefault().post(new CaseListTrigger());
    }

    public final void openCasino() {
        EventBus.getDefault().post(new CasinoTrigger());
    }
}
