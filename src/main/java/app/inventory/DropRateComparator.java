package app.inventory;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import ru.zenberix.standoff2case.domain.Item;

/**
 * Orders Items by getDropRate().value. Elements that are not Items throw ClassCastException.
 */
public final class DropRateComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T a, T b) {
    return a_2.a(((Item)a).getDropRate().value, ((Item)b).getDropRate().value);
  }
}
