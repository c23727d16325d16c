/*
 * Collects gift-panel statistics: a map of Integer counts, a map of per-key send and click
 * records, a growth fund status, and a counter of category entries that GiftTagCheckListener
 * increments. All fields are public. The maps are final references, but their contents and the two
 * ints are changed from outside. SendInfo holds the two counts as ints under send_num and
 * click_num. SendInfoStr re-expresses the same counts as decimal strings under the same JSON
 * names.
 */
package gift2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class GiftLogInfo {
    public final Map<Integer, Integer> previewInfo;
    public final Map<Integer, SendInfo> sendInfo;
    public int growthFundStatus;
    public int enterCategoryTimes;

    public GiftLogInfo() {
        // Mask 15 sets all four bits, so both maps start empty and both counters start at 0.
        this(null, null, 0, 0, 15);
    }

    // The passed maps are not used: a map is created when its mask bit is set, otherwise it stays null.
    public GiftLogInfo(
            Map<Integer, Integer> previewInfo, Map<Integer, SendInfo> sendInfo, int growthFundStatus, int enterCategoryTimes, int mask) {
        this.previewInfo = (mask & 1) != 0 ? new LinkedHashMap<>() : null;
        this.sendInfo = (mask & 2) != 0 ? new LinkedHashMap<>() : null;
        // Bits 4 and 8 force the counters to 0. Without them the passed values are kept, so mask 3
        // with 2 and 7 keeps 2 and 7.
        this.growthFundStatus = (mask & 4) != 0 ? 0 : growthFundStatus;
        this.enterCategoryTimes = (mask & 8) != 0 ? 0 : enterCategoryTimes;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftLogInfo)) return false;
        GiftLogInfo tItem = (GiftLogInfo) other;
        // Maps compare by content, null-safe, so two fresh instances from the no-argument
        // constructor are equal.
        return !Intrinsics.areEqual(previewInfo, tItem.previewInfo) ? false : !Intrinsics.areEqual(sendInfo, tItem.sendInfo) ? false : growthFundStatus != tItem.growthFundStatus ? false : enterCategoryTimes == tItem.enterCategoryTimes;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields as equals. Both maps are dereferenced, so this needs the
        // instance to have been built with mask bits 1 and 2, which create them.
        int _result = previewInfo.hashCode();
        _result = 31 * _result + sendInfo.hashCode();
        _result = 31 * _result + growthFundStatus;
        _result = 31 * _result + enterCategoryTimes;
        return _result;
    }

    @Override
    public final String toString() {
        StringBuilder _sb = new StringBuilder();
        _sb.append("GiftLogInfo(previewInfo=").append(previewInfo);
        _sb.append(", sendInfo=").append(sendInfo);
        _sb.append(", growthFundStatus=").append(growthFundStatus);
        _sb.append(", enterCategoryTimes=").append(enterCategoryTimes);
        _sb.append(')');
        return _sb.toString();
    }

    /**
     * Send and click counts for one key of sendInfo, changed in place through the setters.
     */
    public static final class SendInfo {
        @SerializedName(value = "send_num")
        private int sendNum;
        @SerializedName(value = "click_num")
        private int clickNum;

        public SendInfo() {
            // Mask 3 clears both counts, so a fresh record starts at 0 sends and 0 clicks.
            this(0, 0, 3);
        }

        public SendInfo(int sendNum, int clickNum, int mask) {
            // Bit 1 zeroes sendNum and bit 2 zeroes clickNum. With mask 0 both arguments are kept.
            this.sendNum = (mask & 1) != 0 ? 0 : sendNum;
            this.clickNum = (mask & 2) != 0 ? 0 : clickNum;
        }

        public final int getSendNum() {
            return sendNum;
        }

        public final void setSendNum(int i) {
            sendNum = i;
        }

        public final int getClickNum() {
            return clickNum;
        }

        public final void setClickNum(int i) {
            clickNum = i;
        }

        public final SendInfoStr toSendInfoStr() {
            // Takes a snapshot as text, so sendNum 3 and clickNum 5 become "3" and "5". Later
            // setter calls do not change the returned object.
            return new SendInfoStr(sendNum, clickNum);
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SendInfo)) return false;
            SendInfo tItem = (SendInfo) other;
            return sendNum != tItem.sendNum ? false : clickNum == tItem.clickNum;
        }

        @Override
        public final int hashCode() {
            int _result = sendNum;
            _result = 31 * _result + clickNum;
            return _result;
        }

        @Override
        public final String toString() {
            StringBuilder _sb = new StringBuilder();
            _sb.append("SendInfo(sendNum=").append(sendNum);
            _sb.append(", clickNum=").append(clickNum);
            _sb.append(')');
            return _sb.toString();
        }
    }

    /**
     * Immutable text form of a SendInfo, serialized under the same send_num and click_num keys.
     */
    public static final class SendInfoStr {
        @SerializedName(value = "send_num")
        private final String sendNum;
        @SerializedName(value = "click_num")
        private final String clickNum;

        public SendInfoStr(int sendNum, int clickNum) {
            String sendNumText = String.valueOf(sendNum);
            String clickNumText = String.valueOf(clickNum);
            this.sendNum = sendNumText;
            this.clickNum = clickNumText;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SendInfoStr)) return false;
            SendInfoStr tItem = (SendInfoStr) other;
            return !Intrinsics.areEqual(sendNum, tItem.sendNum) ? false : !Intrinsics.areEqual(clickNum, tItem.clickNum) ? false : true;
        }

        @Override
        public final int hashCode() {
            // Both strings come from String.valueOf on an int, so neither is null and both can be
            // hashed directly.
            int _result = sendNum.hashCode();
            _result = 31 * _result + (clickNum.hashCode());
            return _result;
        }

        @Override
        public final String toString() {
            StringBuilder _sb = new StringBuilder();
            _sb.append("SendInfoStr(sendNum=").append(sendNum);
            _sb.append(", clickNum=").append(clickNum);
            _sb.append(')');
            return _sb.toString();
        }
    }
}
