/*
 * Gson-mapped record of a timed gift offer, holding a gift id, an extra parameter, a list of
 * GiftDetail entries and a state flag, plus one transient uptime mark. resetTimer stamps that mark
 * from SystemClock.uptimeMillis and sorts the details by remaining time. getElapsedSeconds and
 * getRemainingSeconds then measure whole seconds since that stamp. Until resetTimer runs, the mark
 * is 0, so elapsed time equals the whole device uptime. Equality and hashing cover the four
 * serialized fields and ignore the mark.
 */
package gift2;

import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BurstGift {
    @com.google.gson.annotations.SerializedName("g2")
    private String extraParam;
    @com.google.gson.annotations.SerializedName("g4")
    private List<GiftDetail> giftDetail;
    @com.google.gson.annotations.SerializedName("g1")
    private Integer giftId;
    @com.google.gson.annotations.SerializedName("g5")
    private int giftState;
    /**
     * Despite the name, this holds an uptime in milliseconds, not seconds. Being transient, Gson
     * skips it and equals and hashCode leave it out.
     */
    private transient long elapseSeconds;

    public final long getElapsedSeconds() {
        // Truncates to whole seconds: 2,999 ms since resetTimer gives 2.
        return TimeUnit.MILLISECONDS.toSeconds(SystemClock.uptimeMillis() - this.elapseSeconds);
    }

    public final String getExtraParam() {
        return this.extraParam;
    }

    public final List<GiftDetail> getGiftDetail() {
        return this.giftDetail;
    }

    public final Integer getGiftId() {
        return this.giftId;
    }

    /**
     * Adds up getRemainCount over every detail in list order. A null list and an empty list both
     * give 0.
     */
    public final int sumDetailCount() {
        Iterable<GiftDetail> iterable = this.giftDetail;

        if (iterable != null) {
            int count = 0;
            for (GiftDetail element : iterable) {
                count = count + element.getRemainCount();
            }

            return count;
        }

        return 0;
    }

    /**
     * Takes the first detail in list order whose remain count is above zero; after resetTimer has
     * sorted the list, that is the one with the smallest remain time among those left. The result
     * is that remain time minus elapsed seconds, floored at 0: remain time 60 with 20 s elapsed
     * gives 40, and with 75 s elapsed gives 0. A null list, or no detail with a positive count,
     * gives 0.
     */
    public final Long getRemainingSeconds() {
        Object obj;
        Iterable iterator = this.giftDetail;
        if (iterator != null) {
            Iterator iterator3 = iterator.iterator();

            // first detail that still has a remaining count
            while (true) {
                if (iterator3.hasNext()) {
                    Object element = iterator3.next();
                    GiftDetail detail = (GiftDetail) element;
                    boolean hasRemaining = detail.getRemainCount() > 0;
                    if (hasRemaining) {
                        obj = element;
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            GiftDetail giftDetail3 = (GiftDetail) obj;
            if (giftDetail3 != null) {
                return Long.valueOf(Math.max(giftDetail3.getRemainTime() - TimeUnit.MILLISECONDS.toSeconds(SystemClock.uptimeMillis() - this.elapseSeconds), 0L));
            }
        }
        return 0L;
    }

    public final boolean isStateReady() {
        return this.giftState == 1;
    }

    public final void resetTimer() {
        // Stamping before sorting means remaining times count down from this call.
        this.elapseSeconds = SystemClock.uptimeMillis() - 0;
        List<GiftDetail> l = this.giftDetail;
        // A null list, or one of zero or one element, is left as is. Longer lists are sorted in
        // place by ascending remain time, which is the order getRemainingSeconds depends on.
        boolean buys = l == null || l.size() <= 1;
        if (buys == false) {
            kotlin.collections.CollectionsKt.sortWith(l, new DetailComparator());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BurstGift)) {
            return false;
        }
        BurstGift other = (BurstGift) o;
        boolean buys = Intrinsics.areEqual(this.giftId, other.giftId);
        if (buys == false) {
            return false;
        }
        buys = Intrinsics.areEqual(this.extraParam, other.extraParam);
        if (buys == false) {
            return false;
        }
        buys = Intrinsics.areEqual(this.giftDetail, other.giftDetail);
        if (buys == false) {
            return false;
        }
        return this.giftState == other.giftState;
    }

    @Override
    public int hashCode() {
        int result5;
        int result = this.giftId == null ? 0 : this.giftId.hashCode();
        int result4 = result * 31;
        int result2 = this.extraParam == null ? 0 : this.extraParam.hashCode();
        int result3 = (result4 + result2) * 31;
        List<GiftDetail> oldHashCode = this.giftDetail;
        if (oldHashCode != null) {
            result5 = oldHashCode.hashCode();
        } else {
            result5 = 0;
        }
        // Uses the usual 31-multiplier chain over giftId, extraParam, giftDetail and giftState,
        // with nulls counted as 0, matching the fields compared in equals.
        return ((result3 + result5) * 31) + this.giftState;
    }

    @Override
    public String toString() {
        String result = "BurstGift(giftId=" + this.giftId + ", extraParam=" + this.extraParam +
                ", giftDetail=" + this.giftDetail + ", giftState=" + this.giftState + ')';
        return result;
    }
}
