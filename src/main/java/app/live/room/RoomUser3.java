/*
 * Represents a room member read by Gson from named JSON keys, and implements RoomUser2 by mapping
 * its getters onto these fields and onto RoomUser2.RoomUserHelper. Identity rests on the transient
 * roomUserId, which starts as "0" and is set later through setRoomUserId; equals and hashCode use
 * it alone. The offline flag and the timestamp are local state set by callers. Role changes are
 * judged by comparing RoomUserType ranks with the current user's type from RoomModel.
 */
package app.live.room;

import app.audio3.HeroCommonManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RoomUser3 implements RoomUser2 {
    @Expose(deserialize = false, serialize = false)
    private boolean isOffline;
    @Expose(deserialize = false, serialize = false)
    private Long timestamp;
    @SerializedName("iconUrl")
    private final String iconUrl;
    @SerializedName("nickName")
    private final String nickName;
    @SerializedName("platform")
    private final String platform;
    @SerializedName("userLiveLv")
    private final String userLiveLv;
    @SerializedName("userSex")
    private final String userSex;
    @SerializedName("version")
    private final String version;
    @SerializedName("charmLevel")
    private final String charmLevel;
    @SerializedName("userDecorate")
    private final String userDecorate;
    @SerializedName("userDecorate_type")
    private final Integer roomUserDecorateType;
    /**
     * Not final, unlike the other JSON fields; getUseVehicleId returns it unchanged.
     */
    @SerializedName("vehicleId")
    private Integer vehicleId;
    @SerializedName("subscribeVipLevel")
    private final Integer subscribeVipLevel;
    private final String medalUrl;
    private final Integer positionMedal;
    @Expose(deserialize = false, serialize = false)
    private transient String roomUserId;

    public RoomUser3(String iconUrl, String nickName, String platform, String userLiveLv, String userSex,
            String version, String charmLevel, String userDecorate, Integer roomUserDecorateType,
            Integer vehicleId, Integer subscribeVipLevel, String medalUrl, Integer positionMedal) {
        this.iconUrl = iconUrl;
        this.nickName = nickName;
        this.platform = platform;
        this.userLiveLv = userLiveLv;
        this.userSex = userSex;
        this.version = version;
        this.charmLevel = charmLevel;
        this.userDecorate = userDecorate;
        this.roomUserDecorateType = roomUserDecorateType;
        this.vehicleId = vehicleId;
        this.subscribeVipLevel = subscribeVipLevel;
        this.medalUrl = medalUrl;
        this.positionMedal = positionMedal;
        // Starting at "0" keeps hashCode from meeting null; a later setRoomUserId(null) would make
        // hashCode throw NullPointerException.
        this.roomUserId = "0";
    }

    @Override
    public Integer getUseVehicleId() {
        return vehicleId;
    }

    @Override
    public String getCharmValue() {
        String charmLevel = this.charmLevel;
        // A missing charm level reads as "0".
        return charmLevel == null ? "0" : charmLevel;
    }

    @Override
    public String getTitle() {
        return userSex;
    }

    @Override
    public Integer getPositionMedal() {
        return positionMedal;
    }

    @Override
    public boolean isMuted() {
        return RoomUser2.RoomUserHelper.isFollowing(this);
    }

    @Override
    public String getAvatarUrl() {
        return RoomUser2.RoomUserHelper.getCharmKey(this);
    }

    @Override
    public void setOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    @Override
    public RoomUserType getRole() {
        return RoomUser2.RoomUserHelper.findUserRole(this);
    }

    @Override
    public boolean updateRole(RoomUserType roomUserType, boolean force) {
        // The force flag is not consulted; the result is isLowerRankThan against
        // RoomModel.companion's current user type.
        return isLowerRankThan(roomUserType, RoomModel.companion.getCurrentUserType());
    }

    @Override
    public String getMedalUrl() {
        return medalUrl;
    }

    public final String getPlatform() {
        return platform;
    }

    public Integer getRoomUserDecorateType() {
        return roomUserDecorateType;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    public final String getVersion() {
        return version;
    }

    public final boolean isLowerRankThan(RoomUserType roomUserType, RoomUserType roomUserTypeSelf) {
        // False whenever RoomUserHelper.isFollowing holds for this user; otherwise true only when
        // the first type ranks lower: Visitor (0) against Manager (2) gives true, Manager against
        // Host (both 2) gives false.
        return !RoomUser2.RoomUserHelper.isFollowing(this) && roomUserType.compareTo(roomUserTypeSelf) < 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        RoomUser3 other = obj instanceof RoomUser3 ? (RoomUser3) obj : null;
        // Two RoomUser3 objects with equal roomUserId are equal; otherwise Object.equals decides,
        // which is identity.
        return Intrinsics.areEqual(this.roomUserId, other != null ? other.roomUserId : null) ? true : super.equals(obj);
    }

    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    @Override
    public String getRoomUserIcon() {
        return iconUrl;
    }

    @Override
    public String getRoomUserId() {
        return roomUserId;
    }

    @Override
    public String getRoomUserName() {
        return nickName;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Integer getColor() {
        return subscribeVipLevel;
    }

    @Override
    public int hashCode() {
        // Hashes roomUserId alone to stay consistent with equals, so two objects with the same id
        // land in the same hash bucket.
        return this.roomUserId.hashCode();
    }

    @Override
    public String getNickname() {
        String userLiveLv = this.userLiveLv;
        // A missing live level reads as "1".
        return userLiveLv == null ? "1" : userLiveLv;
    }

    @Override
    public boolean isVip() {
        // Passes getColor (the subscribeVipLevel), false and 2 to HeroCommonManager, which decides
        // the result.
        return HeroCommonManager.isAutoRecordEnabledOrDefault(getColor(), false, 2);
    }

    @Override
    public String toString() {
        // trimIndent drops the trailing blank line and strips only the indent shared by every
        // non-blank line, which the one-space first line limits to a single space.
        return StringsKt.trimIndent(
            " RoomUser\n            " +
                    "roomUserId: " + this.roomUserId + "\n            " +
                    "roomUserName: " + nickName + "\n        "
        );
    }

    @Override
    public String getTag() {
        return userDecorate;
    }

    @Override
    public boolean isOnline() {
        // Returns false whatever isOffline holds.
        return false;
    }
}
