package com.daldatia.base;

import java.util.Comparator;

import gift2.GiftInfo;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders gifts by descending sort order: GiftInfo carries no order of its own, so its price.
 */
public final class RoomRankComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((GiftInfo) second).getPrice(), ((GiftInfo) first).getPrice());
    }
}
