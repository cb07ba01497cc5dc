package app.inventory;

import app.cases.model.Case;
import app.cases.MainPresenter;

/**
 * Holds a case selection as a no-argument action, so showAdThen can run it after the ad step.
 */
public final class CaseSelectAction extends d.f.b.i implements d.f.a.a_2 {
  public final Case item;
  public final CaseClickHandler owner;

  @Override
  public Object invoke() {
    MainPresenter presenter = CaseListFragment.getPresenter(this.owner.owner);
    presenter.selectCase(this.item);
    return d.o.a;
  }

  public CaseSelectAction(CaseClickHandler handler, Case caseItem) {
    super(0);
    this.owner = handler;
    this.item = caseItem;
  }
}
