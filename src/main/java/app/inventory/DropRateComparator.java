package app.inventory;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import ru.zenberix.standoff2case.domain.Item;

/**
 * Orders Items by getDropRate().orderId. Elements that are not Items throw ClassCastException.
 */
public final class DropRateComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T a, T b) {
    return ComparisonsKt.compareValues(((Item)a).getDropRate().orderId, ((Item)b).getDropRate().orderId);
  }
}
