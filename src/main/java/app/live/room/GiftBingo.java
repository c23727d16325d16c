/*
 * Immutable value of four fields that Gson fills from the JSON keys named in each SerializedName
 * annotation. Equality and hashing cover all four fields, and only the reward number and type have
 * getters.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GiftBingo {
    @SerializedName("msgStr")
    private final String msgStr;
    @SerializedName("type")
    private final int type;
    @SerializedName("rewardNum")
    private final int rewardNum;
    @SerializedName("combIndexNum")
    private final int combIndexNum;

    /**
     * Fields are compared in declaration order; Intrinsics.areEqual treats two null texts as
     * equal, so equals itself tolerates a null msgStr.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftBingo)) {
            return false;
        }
        GiftBingo giftBingo = (GiftBingo) obj;
        if (!Intrinsics.areEqual(this.msgStr, giftBingo.msgStr)) {
            return false;
        }
        if (this.type != giftBingo.type) {
            return false;
        }
        if (this.rewardNum != giftBingo.rewardNum) {
            return false;
        }
        if (this.combIndexNum != giftBingo.combIndexNum) {
            return false;
        }
        return true;
    }

    public final int getRewardNum() {
        return this.rewardNum;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Calls msgStr.hashCode() directly, so msgStr must be non-null here. With type 1, rewardNum 2
     * and combIndexNum 3 the result is h*29791 + 1026, where h is the text's hash, wrapping on int
     * overflow.
     */
    public int hashCode() {
        return (((((this.msgStr.hashCode() * 31) + this.type) * 31) + this.rewardNum) * 31) + this.combIndexNum;
    }

    public String toString() {
        return "GiftBingo(msgStr=" + this.msgStr + ", type=" + this.type + ", rewardNum=" + this.rewardNum + ", combIndexNum=" + this.combIndexNum + ')';
    }

    public GiftBingo(String msgStr, int type, int rewardNum, int combIndexNum) {
        this.msgStr = msgStr;
        this.type = type;
        this.rewardNum = rewardNum;
        this.combIndexNum = combIndexNum;
    }
}
