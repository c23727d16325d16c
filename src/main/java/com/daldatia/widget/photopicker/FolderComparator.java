/*
 * Supplies the key ordering for a TreeMap of photo folders. Keys must be Strings and rank values
 * Integers, because compare casts both.
 */
package com.daldatia.widget.photopicker;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders folder names by the given fixed ranks first, then alphabetically.
 */
public final class FolderComparator implements Comparator {

    public final Map order;

    public FolderComparator(Map order) {
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Map ranks = this.order;
        String k1 = (String) o1;
        String k2 = (String) o2;
        Integer v1 = (Integer) ranks.get(k1);
        Integer v2 = (Integer) ranks.get(k2);
        // Example with ranks All=0 and Camera=1: ("Camera","All") gives 1, ("Camera","Pets") gives
        // -1, and ("Pets","Alps") falls through to String order and is positive. Two different
        // names with the same rank compare as 0, so a TreeMap keeps only one of them.
        if (v1 != null) {
            return v2 != null ? v1.compareTo(v2) : -1;
        } else if (v2 != null) {
            return 1;
        } else {
            return k1.compareTo(k2);
        }
    }

}
