package app.inventory;

import app.cases.CasinoPresenter;
import app.cases.model.CasinoMenuItem;

/**
 * One-argument callback that passes a clicked CasinoMenuItem to the fragment's presenter. A null
 * item throws instead.
 */
final public class DropSelectionHandler extends d.f.b.i implements d.f.a.l {
    public final CasinoFragment presenter;

    public DropSelectionHandler(CasinoFragment fragment) {
        super(1);
        this.presenter = fragment;
    }

    @Override
    public Object a(Object obj) {
        CasinoMenuItem casinoMenuItem = (CasinoMenuItem) obj;
        if (casinoMenuItem == null) {
            d.f.b.h_2.a("it");
            throw null;
        }
        CasinoPresenter casinoPresenter = CasinoFragment.accessPresenter(this.presenter);
        casinoPresenter.onItemClicked(casinoMenuItem);
        return d.o.a;
    }
}
