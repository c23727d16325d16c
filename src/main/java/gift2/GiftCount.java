/*
 * Gson model pairing a nullable gift id (JSON key a1) with a nullable count (key a2); equals and
 * hashCode compare both fields and accept nulls.
 */
package gift2;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/** @noinspection unused*/
public final class GiftCount {

    public final Integer getCount() {
        return count;
    }

    public final Integer getId() {
        return id;
    }

    /** @noinspection NullableProblems */
    public String toString() {
        return "GiftCount(id=" + id + ", count=" + count + ")";
    }

    /**
     * A null field counts as 0, so id null and count 5 hash to 0 * 31 + 5 = 5.
     */
    public int hashCode() {
        int result = id == null ? 0 : id.hashCode();
        result = result * 31 + (count != null ? count.hashCode() : 0);
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GiftCount)) {
            return false;
        } else {
            var that = (GiftCount) other;
            if (!(Intrinsics.areEqual(id, that.id))) return false;
            return Intrinsics.areEqual(count, that.count);
        }
    }

    @SerializedName("a1") private Integer id;

    @SerializedName("a2") private Integer count;
}
