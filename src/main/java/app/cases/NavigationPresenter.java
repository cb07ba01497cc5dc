package app.cases;

import app.main.core.CasesEvent;
import app.main.core.CasinoEvent;
import app.billing.EmptyHolder;

import c.f.a.a.MvpBasePresenter;
import c.f.a.a.MvpView;

import f.a.a.EventBus;

/**
 * Only posts navigation events; it never registers with EventBus, so it receives none.
 */
public final class NavigationPresenter<V extends NavigationPresenter.View> extends MvpBasePresenter<V> {
    public interface View extends MvpView {}

    public final void openLeaderboard() {
        EventBus.getDefault().post(new EmptyHolder());
    }

    public final void openCases() {
        EventBus.getDefault().post(new CasesEvent());
    }

    public final void openCasino() {
        EventBus.getDefault().post(new CasinoEvent());
    }
}
