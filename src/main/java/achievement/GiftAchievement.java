/*
 * Carries the response for an achievements page: an achievement list, received gifts, sent gifts
 * and a flag that controls whether the sent list is exposed. Gson fills the private fields, and
 * the JSON key sendGiftList is mapped to _sendGiftList. Equality is by value over these four
 * fields.
 */
package achievement;

import androidx.annotation.Nullable;

import app.chorus.BaseResponse2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GiftAchievement extends BaseResponse2 {

    @Nullable
    private List<AchievementInfo> dataList;

    @Nullable
    private List<GiftInfo> recGiftList;

    @com.google.gson.annotations.SerializedName("sendGiftList")
    @Nullable
    private List<GiftInfo> _sendGiftList;

    /**
     * Only the value 1 makes getSendGiftList return the sent list.
     */
    @Nullable
    private Integer showSendGiftList;

    public final List<AchievementInfo> getDataList() {
        return dataList;
    }

    public final List<GiftInfo> getRecGiftList() {
        return recGiftList;
    }

    public final List<GiftInfo> getSendGiftList() {
        final Integer show = showSendGiftList;
        // Example: flag 1 returns the parsed list; flag 0 or a missing flag returns null even if
        // the JSON contained a list.
        return show != null && 1 == show ? _sendGiftList : null;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof GiftAchievement)) return false;
        final GiftAchievement it = (GiftAchievement) other;
        // Only the four fields declared here are compared; nothing inherited from BaseResponse2 is
        // compared.
        if (!Intrinsics.areEqual(this.showSendGiftList, it.showSendGiftList)) return false;
        if (!Intrinsics.areEqual(this.recGiftList, it.recGiftList)) return false;
        if (!Intrinsics.areEqual(this._sendGiftList, it._sendGiftList)) return false;
        if (!Intrinsics.areEqual(this.dataList, it.dataList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The flag and the three lists may each be null; a null field contributes 0.
        int result = showSendGiftList == null ? 0 : showSendGiftList.hashCode();
        result = result * 31 + (recGiftList == null ? 0 : recGiftList.hashCode());
        result = result * 31 + (_sendGiftList == null ? 0 : _sendGiftList.hashCode());
        return result * 31 + (dataList == null ? 0 : dataList.hashCode());
    }

    @Override
    public String toString() {
        return "GiftAchievement(showSendGiftList=" + showSendGiftList +
                ", recGiftList=" + recGiftList + ", _sendGiftList=" + _sendGiftList +
                ", dataList=" + dataList + ')';
    }

}
