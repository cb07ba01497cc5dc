package app.inventory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import ru.zenberix.standoff2case.domain.Item;

/**
 * One-argument function that sells the Item it receives through the owning fragment's presenter.
 */
public final class SellItemLambda extends Lambda implements Function1 {
  public final InventoryFragment fragment;

  @Override
  public Object a(Object argument) {
    Item it = (Item)argument;
    // A null item throws before the presenter is reached.
    if(it == null) {
      Intrinsics.checkNotNullParameter(it, "it");
      throw null;
    } else {
      InventoryFragment.getPresenter3(this.fragment).sellItem(it);
      return Unit.INSTANCE;
    }
  }

  public SellItemLambda(InventoryFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

}
