/*
 * Gson model of one room member, read from short keys a1 to a11 plus a few named ones, and adapted
 * to the RoomMember interface used by the member list. Most getters pass a field through or turn a
 * string code into a value. Missing ids, charm values and levels fall back to fixed strings,
 * userType maps to a RoomUserType, and rowMic and singType become booleans by comparison with "1".
 * setOffline is the only method that changes state, and equals and hashCode leave out iid and
 * isOffline.
 */
package app.roomdetail;

import app.widget.ColorProvider;

import app.live.room.RoomMember;
import app.live.room.RoomUser2;
import app.live.room.RoomUserType;

import app.audio3.HeroCommonManager;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import song.SongOrigin;

public final class RoomUserMember implements RoomMember {
    @SerializedName("a1")
    private String userId;
    @SerializedName("a2")
    private String userName;
    @SerializedName("a3")
    private String userIcon;
    @SerializedName("a4")
    private String userLevel;
    @SerializedName("a5")
    private Integer charmLevel;
    @SerializedName("a6")
    private String userDecoration;
    @SerializedName("a7")
    private String vehicleId;
    @SerializedName("a8")
    private String userType;  // 1游客，2管理，3粉丝，4主播
    @SerializedName("a9")
    private String singType;// 1vip
    @SerializedName("a10")
    private String songName;  // 正在演唱的歌曲的名字
    @SerializedName("a11")
    private String rowMic;  // 1 演唱中
    /**
     * Unlike the a-keys, this key uses the field's own name; getColor returns it.
     */
    @SerializedName("subscribeVipLevel")
    private Integer subscribeVipLevel;
    /**
     * These four fields carry no annotation, so Gson reads them under their own names; iid
     * defaults to 0 and isOffline to false.
     */
    private String medalUrl;
    private Integer positionMedal;
    private long iid;
    private boolean isOffline;

    @Override
    public String getRoomUserId() {
        // A missing id is reported as "0" rather than null.
        String str = userId;
        return str == null ? "0" : str;
    }

    @Override
    public String getRoomUserName() {
        return userName;
    }

    @Override
    public String getRoomUserIcon() {
        return userIcon;
    }

    @Override
    public Integer getColor() {
        return subscribeVipLevel;
    }

    /**
     * Parses vehicleId. A null or non-numeric value gives null.
     */
    @Override
    public Integer getUseVehicleId() {
        Integer parseInt;
        String str = vehicleId;
        if (str != null) {
            // E.g. "42" gives 42, while " 42" with a space gives null because toIntOrNull does not
            // trim.
            parseInt = StringsKt.toIntOrNull(str);
        } else {
            parseInt = null;
        }
        return parseInt;
    }

    @Override
    public String getCharmValue() {
        String str;
        Integer num = charmLevel;
        // Only a null charmLevel takes the fallback; e.g. 7 gives "7".
        if (num == null || (str = num.toString()) == null) {
            return "0";
        }
        return str;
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
    public void setOffline(boolean z) {
        // Writes isOffline, which isOffline() returns.
        isOffline = z;
    }

    @Override
    public long getTimestamp() {
        // The timestamp is iid, which is 0 unless the JSON carries it.
        return iid;
    }

    @Override
    public RoomUserType getRole() {
        // Null, or any code outside "1" to "4" such as "5" or "", falls through to Visitor.
        String str = userType;
        if (str != null) {
            // The case labels are the hash codes of "1" to "4", since a one-character string
            // hashes to its char code (49 to 52); equals then confirms the match, so a longer
            // string with the same hash is not taken for a code.
            switch (str.hashCode()) {
                case 49:
                    if (str.equals("1")) {
                        return RoomUserType.Visitor.INSTANCE;
                    }
                    break;
                case 50:
                    if (str.equals("2")) {
                        return RoomUserType.Manager.INSTANCE;
                    }
                    break;
                case 51:
                    if (str.equals("3")) {
                        return RoomUserType.Fan.INSTANCE;
                    }
                    break;
                case 52:
                    if (str.equals("4")) {
                        return RoomUserType.Streamer.INSTANCE;
                    }
                    break;
            }
        }
        return RoomUserType.Visitor.INSTANCE;
    }

    @Override
    public String getMedalUrl() {
        return medalUrl;
    }

    @Override
    public String getAvatarUrl() {
        return RoomUser2.RoomUserHelper.getCharmKey(this);
    }

    @Override
    public SongOrigin getBadge() {
        // Always UNKNOWN; no field feeds it.
        return SongOrigin.UNKNOWN;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public boolean isVip() {
        // areEqual is null-safe, so a missing singType gives false.
        return Intrinsics.areEqual(singType, "1");
    }

    @Override
    public String getSign() {
        return songName;
    }

    @Override
    public String getNickname() {
        String str = userLevel;
        // Returns userLevel, or "1" when it is missing.
        return str == null ? "1" : str;
    }

    @Override
    public String getTag() {
        return userDecoration;
    }

    /**
     * The member list carries no gender, so there is none to give.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isSubscribeVip() {
        // Decided by ColorProvider's defaults for this member, not by a field read here.
        return ColorProvider.ColorDefaults.isDefaultColor(this);
    }

    @Override
    public boolean isOnline() {
        // True only for the exact string "1"; RoomDetailFragment gives a section title to the
        // members for whom this is false.
        return Intrinsics.areEqual(rowMic, "1");
    }

    @Override
    public boolean checkRecordType(int i, Long l) {
        // The Long argument is ignored; only an i equal to 0 passes.
        return i == 0;
    }

    /**
     * This override and the ones below return fixed values and read no field.
     */
    @Override
    public String getUserId() {
        return "";
    }

    public String getFansCount() {
        return "0";
    }

    @Override
    public String getNickName() {
        return "0";
    }

    @Override
    public boolean isMuted2() {
        return false;
    }

    @Override
    public boolean isOwner() {
        return false;
    }

    @Override
    public boolean updateRole(RoomUserType type, boolean flag) {
        return false;
    }

    @Override
    public String getAvatarUrl2() {
        return null;
    }

    @Override
    public int getRole2() {
        return 4;
    }

    /**
     * Compares fourteen fields null-safely and leaves out iid and isOffline, so setOffline never
     * changes equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomUserMember)) {
            return false;
        }
        RoomUserMember roomUserMember = (RoomUserMember) obj;
        if (!Intrinsics.areEqual(userId, roomUserMember.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(userName, roomUserMember.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(userIcon, roomUserMember.userIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(userLevel, roomUserMember.userLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(charmLevel, roomUserMember.charmLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(userDecoration, roomUserMember.userDecoration)) {
            return false;
        }
        if (!Intrinsics.areEqual(vehicleId, roomUserMember.vehicleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(userType, roomUserMember.userType)) {
            return false;
        }
        if (!Intrinsics.areEqual(singType, roomUserMember.singType)) {
            return false;
        }
        if (!Intrinsics.areEqual(songName, roomUserMember.songName)) {
            return false;
        }
        if (!Intrinsics.areEqual(rowMic, roomUserMember.rowMic)) {
            return false;
        }
        if (!Intrinsics.areEqual(subscribeVipLevel, roomUserMember.subscribeVipLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(medalUrl, roomUserMember.medalUrl)) {
            return false;
        }
        return Intrinsics.areEqual(positionMedal, roomUserMember.positionMedal);
    }

    /**
     * The same multiplier-31 fold over the same fourteen fields as equals, a null adding 0; e.g.
     * all null gives 0. Leaving out isOffline keeps the hash stable across setOffline, so a member
     * can still be found in hashed sets.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode = (((((((((((((((((((((((userId == null ? 0 : userId.hashCode()) * 31) + (userName == null ? 0 : userName.hashCode())) * 31) + (userIcon == null ? 0 : userIcon.hashCode())) * 31) + (userLevel == null ? 0 : userLevel.hashCode())) * 31) + (charmLevel == null ? 0 : charmLevel.hashCode())) * 31) + (userDecoration == null ? 0 : userDecoration.hashCode())) * 31) + (vehicleId == null ? 0 : vehicleId.hashCode())) * 31) + (userType == null ? 0 : userType.hashCode())) * 31) + (singType == null ? 0 : singType.hashCode())) * 31) + (songName == null ? 0 : songName.hashCode())) * 31) + (rowMic == null ? 0 : rowMic.hashCode())) * 31) + (subscribeVipLevel == null ? 0 : subscribeVipLevel.hashCode())) * 31;
        String str = medalUrl;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        Integer num = positionMedal;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // Prints the same fourteen fields that equals compares.
        return "RoomUserMember(userId=" + userId + ", userName=" + userName + ", userIcon=" + userIcon + ", userLevel=" + userLevel + ", charmLevel=" + charmLevel + ", userDecoration=" + userDecoration + ", vehicleId=" + vehicleId + ", userType=" + userType + ", singType=" + singType + ", songName=" + songName + ", rowMic=" + rowMic + ", subscribeVipLevel=" + subscribeVipLevel + ", medalUrl=" + medalUrl + ", positionMedal=" + positionMedal + ')';
    }

}
