/*
 * Turns a CasinoFragment item click into a presenter call. invoke casts the argument, rejects
 * null, gets the fragment's presenter through CasinoFragment.accessPresenter and passes it the
 * item, then returns Unit.
 */
package app.inventory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.cases.CasinoPresenter;
import app.cases.model.CasinoMenuItem;

/**
 * One-argument callback that passes a clicked CasinoMenuItem to the fragment's presenter. A null
 * item throws instead.
 */
final public class CasinoItemClickHandler extends Lambda<Unit> implements Function1<CasinoMenuItem, Unit> {
    public final CasinoFragment fragment;

    public CasinoItemClickHandler(CasinoFragment fragment) {
        // The 1 passed to Lambda is the function's arity, its single argument.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(CasinoMenuItem obj) {
        CasinoMenuItem casinoMenuItem = (CasinoMenuItem) obj;
        if (casinoMenuItem == null) {
            Intrinsics.checkNotNullParameter(casinoMenuItem, "it");
            throw null;
        }
        // The presenter is looked up on every click rather than stored when this handler is built.
        CasinoPresenter casinoPresenter = CasinoFragment.accessPresenter(this.fragment);
        casinoPresenter.onItemClicked(casinoMenuItem);
        return Unit.INSTANCE;
    }
}
