/*
 * Orders DropRate objects by ascending rate field; any other element type fails the cast with
 * ClassCastException.
 */
package app.billing;

import java.util.Comparator;

import app.cases.model.DropRate;
import kotlin.comparisons.ComparisonsKt;

public final class DropRateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((DropRate)a).rate, ((DropRate)b).rate);
    }
}
