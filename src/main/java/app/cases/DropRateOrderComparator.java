/*
 * Sorts drop-rate buckets by orderId. OpenCasePresenter reverses this order to choose which
 * bucket's rate is added first when it rolls an item.
 */
package app.cases;

import java.util.Comparator;

import app.cases.model.DropRate;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders DropRate values ascending by orderId. Both arguments must be DropRate objects.
 */
public final class DropRateOrderComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T first, T second) {
     return ComparisonsKt.compareValues(((DropRate) first).orderId, ((DropRate) second).orderId);
  }
}
