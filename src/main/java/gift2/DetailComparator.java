/*
 * Orders GiftDetail objects by getRemainTime, smallest first; BurstGift.resetTimer uses it to sort
 * its details.
 */
package gift2;

import java.util.Comparator;

public final class DetailComparator<T> implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        GiftDetail detail1 = (GiftDetail) a;
        GiftDetail detail2 = (GiftDetail) b;
        int compareValue = kotlin.comparisons.ComparisonsKt.compareValues(detail1.getRemainTime(), detail2.getRemainTime());
        return compareValue;
    }
}
