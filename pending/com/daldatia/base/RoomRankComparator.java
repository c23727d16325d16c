package com.daldatia.base;

import java.util.Comparator;

import flow.FlowUtil;
import gift.Gift;

/**
 * Orders gifts by descending sort order.
 */
public final class RoomRankComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return FlowUtil.compareValues(((Gift) second).getSortOrder(), ((Gift) first).getSortOrder());
    }
}
