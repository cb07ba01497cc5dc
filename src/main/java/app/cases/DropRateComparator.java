/*
 * Sorts items in ascending order of their drop rate's orderId. Both arguments are cast to Item, so
 * any other element type fails at the cast.
 */
package app.cases;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import ru.zenberix.standoff2case.domain.Item;

public final class DropRateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((Item)first).getDropRate().orderId, ((Item)second).getDropRate().orderId);
    }
}
