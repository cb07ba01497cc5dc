package app.inventory;

import d.f.a.l;
import d.f.b.h_2;
import d.f.b.i;
import d.o;
import ru.zenberix.standoff2case.domain.Item;

/**
 * Shared item callback that only rejects null with a NullPointerException and otherwise has no
 * effect.
 */
public final class ItemNullCheckLambda extends i implements l {
  public static final ItemNullCheckLambda INSTANCE = new ItemNullCheckLambda();

  @Override
  public Object a(Object argument) {
    Item item = (Item)argument;
    if(item == null) {
      h_2.a("it");
      throw null;
    } else {
      return o.a;
    }
  }

  public ItemNullCheckLambda() {
    super(1);
  }

}
