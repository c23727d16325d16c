/*
 * Gson model for one preset gift number with a title and content; the no-argument constructor sets
 * empty strings and 0, so missing keys keep those values, and equals and hashCode cover all three
 * fields.
 */
package gift2;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class GiftNumMoral {

    @SerializedName("gift_title")
    private final String gift_title;
    @SerializedName("gift_content")
    private final String gift_content;
    @SerializedName("gift_number")
    private final int gift_number;

    public GiftNumMoral() {
        this.gift_title = "";
        this.gift_content = "";
        this.gift_number = 0;
    }

    public final int getGiftNumber() {
        return this.gift_number;
    }

    /**
     * Title and content go on separate lines, so title A and content B give A, a newline, then B.
     */
    public final String getText() {
        return this.gift_title + "\n" + this.gift_content;
    }

    public String toString() {
        return "NumMoral(gift_title=" + this.gift_title + ", gift_content=" + this.gift_content + ", gift_number=" + this.gift_number + ')';
    }

    /**
     * Combines fields with multiplier 31; two entries equal in title and content but differing in
     * number hash apart by exactly that difference.
     */
    public int hashCode() {
        int hash = this.gift_title.hashCode();
        hash = hash * 31 + this.gift_content.hashCode();
        hash = hash * 31 + this.gift_number;
        return hash;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GiftNumMoral)) {
            return false;
        } else {
            GiftNumMoral that = (GiftNumMoral) other;
            if (!Intrinsics.areEqual(this.gift_title, that.gift_title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.gift_content, that.gift_content)) {
                return false;
            } else {
                return this.gift_number == that.gift_number;
            }
        }
    }
}
