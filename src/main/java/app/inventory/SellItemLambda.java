/*
 * One-argument callback that holds an InventoryFragment. Its a method takes an Item, throws when
 * the item is null, and otherwise asks the fragment's presenter to sell that item.
 */
package app.inventory;

import d.f.a.l;
import d.f.b.h_2;
import d.f.b.i;
import d.o;
import ru.zenberix.standoff2case.domain.Item;

public final class SellItemLambda extends i implements l {
  public final InventoryFragment fragment;

  @Override
  public Object a(Object argument) {
    Item it = (Item)argument;
    if(it == null) {
      h_2.a("it");
      throw null;
    } else {
      InventoryFragment.getPresenter3(this.fragment).sellItem(it);
      return o.a;
    }
  }

  public SellItemLambda(InventoryFragment fragment) {
    super(1);
    this.fragment = fragment;
  }

}
