/*
 * Deferred action that tells the case list presenter to select the stored case; CaseClickHandler
 * builds it and hands it to showAdThen, so selection follows any ad.
 */
package app.inventory;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.cases.model.Case;
import app.cases.CaseListPresenter;

public final class CaseSelectAction extends Lambda implements Function0 {
  public final Case item;
  public final CaseClickHandler owner;

  @Override
  public Object invoke() {
    CaseListPresenter presenter = CaseListFragment.getPresenter(this.owner.owner);
    presenter.selectCase(this.item);
    return Unit.INSTANCE;
  }

  public CaseSelectAction(CaseClickHandler handler, Case caseItem) {
    super(0);
    this.owner = handler;
    this.item = caseItem;
  }
}
