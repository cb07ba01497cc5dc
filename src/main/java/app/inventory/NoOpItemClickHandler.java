/*
 * Used where a (Item) -> Unit callback is required but a click should have no effect. INSTANCE
 * lets every caller share one object, since the handler holds no state.
 */
package app.inventory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import ru.zenberix.standoff2case.domain.Item;

/**
 * Shared item callback that only rejects null with a NullPointerException and otherwise has no
 * effect.
 */
public final class NoOpItemClickHandler extends Lambda implements Function1 {
  public static final NoOpItemClickHandler INSTANCE = new NoOpItemClickHandler();

  @Override
  public Object invoke(Object argument) {
    // An argument that is not an Item fails here with ClassCastException.
    Item item = (Item)argument;
    if(item == null) {
      Intrinsics.checkNotNullParameter(item, "it");
      throw null;
    } else {
      return Unit.INSTANCE;
    }
  }

  public NoOpItemClickHandler() {
    super(1);
  }

}
