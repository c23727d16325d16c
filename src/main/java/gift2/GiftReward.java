/*
 * Immutable Gson-mapped combo reward holding a combo index, a type, a reward number, an amount and
 * message text. The no-arg constructor sets zeros and an empty message. Gson overwrites these by
 * reflection for keys present in the JSON, and absent keys keep the defaults. toGiftModel builds a
 * GiftBingo from four of the fields, leaving out amount. Equality and hashing cover all five.
 */
package gift2;

import app.live.room.GiftBingo;

import kotlin.jvm.internal.Intrinsics;

public final class GiftReward {
    @com.google.gson.annotations.SerializedName("e1")
    private final int combIndexNum;
    @com.google.gson.annotations.SerializedName("e4")
    private final int amount;
    @com.google.gson.annotations.SerializedName("e5")
    private final String msgStr;
    @com.google.gson.annotations.SerializedName("e3")
    private final int rewardNum;
    @com.google.gson.annotations.SerializedName("e2")
    private final int type;

    public GiftReward() {
        this.combIndexNum = 0;
        this.type = 0;
        this.rewardNum = 0;
        this.amount = 0;
        this.msgStr = "";
    }

    public final String getMsgStr() {
        return this.msgStr;
    }

    public final GiftBingo toGiftModel() {
        // The argument order differs from field order: the message comes first and the combo index
        // last.
        return new GiftBingo(this.msgStr, this.type, this.rewardNum, this.combIndexNum);
    }

    @Override
    public boolean equals(Object o) {
        boolean buys;

        if (this == o) {
            return true;
        }
        if (!(o instanceof GiftReward)) {
            return false;
        }
        GiftReward other = (GiftReward) o;
        if (this.combIndexNum != other.combIndexNum) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (this.rewardNum != other.rewardNum) {
            return false;
        }
        if (this.amount != other.amount) {
            return false;
        }
        buys = Intrinsics.areEqual(this.msgStr, other.msgStr);
        return buys != false;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over combIndexNum, type, rewardNum and amount, followed by
        // msgStr.
        int result = (((((this.combIndexNum * 31) + this.type) * 31) + this.rewardNum) * 31) + this.amount;
        return (result * 31) + this.msgStr.hashCode();
    }

    @Override
    public String toString() {
        String result = "GiftReward(combIndexNum=" + this.combIndexNum + ", type=" + this.type
                + ", rewardNum=" + this.rewardNum + ", amount=" + this.amount + ", msgStr=" +
                this.msgStr + ')';
        return result;
    }
}
