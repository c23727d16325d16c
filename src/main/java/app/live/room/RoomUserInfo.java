/*
 * Room member record extending RoomUser, read by Gson from keys "a5" to "a8", "subscribeVipLevel"
 * and "gfrz". The constructor takes administrator, level, charm level and decoration as given,
 * derives subscribeVipLevel from a bit mask, and fixes the other optional fields. equals, hashCode
 * and toString cover seven fields, gfrz not among them.
 */
package app.live.room;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RoomUserInfo extends RoomUser {
    @SerializedName("a5")
    private final Integer administrator;
    @SerializedName("a6")
    private final String level;
    @SerializedName("a7")
    private final String charmLevel;
    @SerializedName("a8")
    private final String userDecorate;
    @SerializedName("subscribeVipLevel")
    private final Integer subscribeVipLevel;
    private final String medalUrl;
    private final Integer positionMedal;
    @SerializedName("gfrz")
    private final Integer gfrz;

    public RoomUserInfo(Integer administrator, String level, String charmLevel, String userDecorate,
            Integer subscribeVipLevel, String medalUrl, Integer positionMedal, int mask) {
        super();
        // One boxed zero serves both the mask default for subscribeVipLevel and the gfrz value.
        Integer zero = 0;
        // bit 0x10 of the mask selects the default subscribeVipLevel
        Integer vipLevel = (mask & 0x10) != 0 ? zero : null;
        this.administrator = administrator;
        this.level = level;
        this.charmLevel = charmLevel;
        this.userDecorate = userDecorate;
        // Takes the mask-derived value: mask 0x10 or 0x11 gives 0, while 0 or 0x0F gives null; the
        // subscribeVipLevel argument is not read.
        this.subscribeVipLevel = vipLevel;
        // medalUrl and positionMedal are set to null here, and gfrz to 0 below, whatever arguments
        // are passed.
        this.medalUrl = null;
        this.positionMedal = null;
        this.gfrz = zero;
    }

    public final Integer getAdministrator() {
        return administrator;
    }

    public final Integer getGfrz() {
        return gfrz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomUserInfo)) {
            return false;
        }
        RoomUserInfo roomUserInfo = (RoomUserInfo) other;
        // gfrz and the fields inherited from RoomUser are not compared, so two infos that differ
        // only there are equal.
        return Intrinsics.areEqual(administrator, roomUserInfo.administrator)
                && Intrinsics.areEqual(level, roomUserInfo.level)
                && Intrinsics.areEqual(charmLevel, roomUserInfo.charmLevel)
                && Intrinsics.areEqual(userDecorate, roomUserInfo.userDecorate)
                && Intrinsics.areEqual(subscribeVipLevel, roomUserInfo.subscribeVipLevel)
                && Intrinsics.areEqual(medalUrl, roomUserInfo.medalUrl)
                && Intrinsics.areEqual(positionMedal, roomUserInfo.positionMedal);
    }

    @Override
    public int hashCode() {
        // Each field is added and then multiplied by 31, a null counting as 0: administrator 1
        // with all else null gives 31 to the sixth power, 887503681, and all null gives 0.
        int result = (administrator == null ? 0 : administrator.hashCode()) * 31;
        result = (result + (level == null ? 0 : level.hashCode())) * 31;
        result = (result + (charmLevel == null ? 0 : charmLevel.hashCode())) * 31;
        result = (result + (userDecorate == null ? 0 : userDecorate.hashCode())) * 31;
        result = (result + (subscribeVipLevel == null ? 0 : subscribeVipLevel.hashCode())) * 31;
        result = (result + (medalUrl == null ? 0 : medalUrl.hashCode())) * 31;
        return result + (positionMedal != null ? positionMedal.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RoomUserInfo(administrator=" + administrator + ", level=" + level + ", charmLevel=" + charmLevel
                + ", userDecorate=" + userDecorate + ", subscribeVipLevel=" + subscribeVipLevel
                + ", medalUrl=" + medalUrl + ", positionMedal=" + positionMedal + ')';
    }
}
