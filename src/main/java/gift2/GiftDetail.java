/*
 * Gson model for a gift's remaining time (key g41) and remaining count (key g42); both start at 0
 * and keep that value when the JSON lacks the key, and only the count has a setter.
 */
package gift2;

import com.google.gson.annotations.SerializedName;

/**
 * @noinspection ALL
 */
public final class GiftDetail {
    @SerializedName("g41")
    private final long remainTime;

    @SerializedName("g42")
    private int remainCount;

    public GiftDetail() {
        this.remainTime = 0;
        this.remainCount = 0;
    }

    public final int getRemainCount() {
        return remainCount;
    }

    public final void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public final long getRemainTime() {
        return remainTime;
    }

    public String toString() {
        return "GiftDetail(remainTime=" + remainTime + ", remainCount=" + remainCount + ")";
    }

    /**
     * Folds the long into an int as Long.hashCode does, so remainTime 10 and remainCount 2 give 10
     * * 31 + 2 = 312.
     */
    public int hashCode() {
        var result = (int) (remainTime ^ (remainTime >>> 32));
        result = result * 31 + remainCount;
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GiftDetail)) {
            return false;
        } else {
            var that = (GiftDetail) other;
            if (remainTime != that.remainTime) return false;
            return remainCount == that.remainCount;
        }
    }
}
