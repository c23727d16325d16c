/*
 * Gson-mapped user card data that also serves as a room user, a colour source and a feature-flag
 * holder through RoomUser2, ColorProvider and FeatureFlags. JSON fills the private final fields,
 * while roomUserId and isOffline are transient state set after parsing through setRoomUserId and
 * setOffline. Many interface methods return a field directly, render an int field as text, test a
 * flag for 1, or delegate to RoomUser2.RoomUserHelper or HeroCommonManager. equals and hashCode
 * cover the 22 JSON fields and leave out the two transient ones.
 */
package app.live.userinfo;

import app.audio3.HeroCommonManager;

import app.chorus.BaseResponse2;
import app.chorus.FeatureFlags;

import app.live.room.RoomUser2;
import app.live.room.RoomUserType;

import app.widget.ColorProvider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.ObjectPrinter;

import d3.HashCodeStep;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserInfo extends BaseResponse2 implements RoomUser2, ColorProvider, FeatureFlags {
    @SerializedName(value = "a1")
    private final String icon;
    @SerializedName(value = "a2")
    private final String nickName;
    @SerializedName(value = "a3")
    private final int level;
    @SerializedName(value = "a4")
    private final int gender;
    @SerializedName(value = "a5")
    private final int fansCount;
    @SerializedName(value = "a6")
    private final int attentionCount;
    @SerializedName(value = "a7")
    private final String title;
    @SerializedName(value = "a8")
    private final String popularity;
    @SerializedName(value = "a9")
    private final String background;
    @SerializedName(value = "a10")
    private final int attentionState;
    @SerializedName(value = "a11")
    private final int charmLevel;
    @SerializedName(value = "a12")
    private final String charmLevelAddress;
    @SerializedName(value = "gfrz")
    private final int officialCertification;
    @SerializedName(value = "a13")
    private final String userDecorate;
    @SerializedName(value = "a14")
    private final String backgroundDecoration;
    private final Integer useVehicleId;
    @SerializedName(value = "subscribeVipLevel")
    private final Integer subscribeVipLevel;
    /**
     * Parsed as a list of Profile2 from the "profile" key; its equality and hash come from
     * Profile2's field-based equals and hashCode.
     */
    @SerializedName(value = "profile")
    private final List<Profile2> profileList;
    private final String medalUrl;
    private final Integer positionMedal;
    private final int isBlack;
    private final int isCurBlack;
    @Expose(deserialize = false, serialize = false)
    private transient String roomUserId = "0";
    /**
     * Excluded from Gson the same way as roomUserId; it starts false and changes only through
     * setOffline.
     */
    @Expose(deserialize = false, serialize = false)
    private transient boolean isOffline;

    // Each set bit of mask replaces the matching argument with its default value.
    public UserInfo(String icon, String nickName, int level, int gender, int fansCount, int attentionCount, String title, String popularity, String background, int attentionState, int charmLevel, String charmLevelAddress, int officialCertification, String userDecorate, String backgroundDecoration, Integer useVehicleId, Integer subscribeVipLevel, List profileList, String medalUrl, Integer positionMedal, int isBlack, int isCurBlack, int mask) {
        // Bit n covers the n-th parameter counted from 0: bit 0 (1) is icon and bit 21 (2097152)
        // is isCurBlack. Defaults are "" for most strings; null for backgroundDecoration,
        // useVehicleId, profileList, medalUrl and positionMedal; 0 for ints; and Integer 0 for
        // subscribeVipLevel. Example: mask 3 blanks icon and nickName and keeps every other
        // argument.
        this.icon = (mask & 1) != 0 ? "" : icon;
        this.nickName = (mask & 2) != 0 ? "" : nickName;
        this.level = (mask & 4) != 0 ? 0 : level;
        this.gender = (mask & 8) != 0 ? 0 : gender;
        this.fansCount = (mask & 16) != 0 ? 0 : fansCount;
        this.attentionCount = (mask & 32) != 0 ? 0 : attentionCount;
        this.title = (mask & 64) != 0 ? "" : title;
        this.popularity = (mask & 128) != 0 ? "" : popularity;
        this.background = (mask & 256) != 0 ? "" : background;
        this.attentionState = (mask & 512) != 0 ? 0 : attentionState;
        this.charmLevel = (mask & 1024) != 0 ? 0 : charmLevel;
        this.charmLevelAddress = (mask & 2048) != 0 ? "" : charmLevelAddress;
        this.officialCertification = (mask & 4096) != 0 ? 0 : officialCertification;
        this.userDecorate = (mask & 8192) != 0 ? "" : userDecorate;
        this.backgroundDecoration = (mask & 16384) != 0 ? null : backgroundDecoration;
        this.useVehicleId = (mask & 32768) != 0 ? null : useVehicleId;
        // subscribeVipLevel is the only boxed field whose default is 0 rather than null, so a
        // default-built instance hands a non-null level to isVip and getColor.
        this.subscribeVipLevel = (mask & 65536) != 0 ? Integer.valueOf(0) : subscribeVipLevel;
        this.profileList = (mask & 131072) != 0 ? null : profileList;
        this.medalUrl = (mask & 262144) != 0 ? null : medalUrl;
        this.positionMedal = (mask & 524288) != 0 ? null : positionMedal;
        this.isBlack = (mask & 1048576) != 0 ? 0 : isBlack;
        this.isCurBlack = (mask & 2097152) != 0 ? 0 : isCurBlack;
    }

    @Override
    public final Integer getUseVehicleId() {
        return this.useVehicleId;
    }

    @Override
    public final boolean isMuted() {
        return RoomUser2.RoomUserHelper.isFollowing(this);
    }

    @Override
    public final boolean isEnabled() {
        // Only the exact value 1 counts; an isBlack of 0, 2 or anything else gives false.
        if (this.isBlack == 1) {
            return true;
        }
        return false;
    }

    /**
     * The value comes from RoomUserHelper.getCharmKey applied to this user; the icon field is
     * returned by getRoomUserIcon.
     */
    @Override
    public final String getAvatarUrl() {
        return RoomUser2.RoomUserHelper.getCharmKey(this);
    }

    @Override
    public final RoomUserType getRole() {
        return RoomUser2.RoomUserHelper.findUserRole(this);
    }

    /**
     * Ignores both arguments and reports no change. The role is never stored here; getRole asks
     * RoomUserHelper for it on each call.
     */
    @Override
    public final boolean updateRole(RoomUserType roomUserType, boolean strict) {
        return false;
    }

    @Override
    public final boolean isOffline() {
        return this.isOffline;
    }

    @Override
    public final void setOffline(boolean offline) {
        this.isOffline = offline;
    }

    /**
     * Compares all 22 JSON fields in declaration order, null-safe for objects via
     * Intrinsics.areEqual and by == for ints, and stops at the first difference. roomUserId and
     * isOffline are not compared, so two instances that differ only in those are equal, which
     * keeps equals consistent with hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo)) {
            return false;
        }
        UserInfo other = (UserInfo) obj;
        if (!Intrinsics.areEqual(this.icon, other.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickName, other.nickName)) {
            return false;
        }
        if (this.level != other.level) {
            return false;
        }
        if (this.gender != other.gender) {
            return false;
        }
        if (this.fansCount != other.fansCount) {
            return false;
        }
        if (this.attentionCount != other.attentionCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.popularity, other.popularity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.background, other.background)) {
            return false;
        }
        if (this.attentionState != other.attentionState) {
            return false;
        }
        if (this.charmLevel != other.charmLevel) {
            return false;
        }
        if (!Intrinsics.areEqual(this.charmLevelAddress, other.charmLevelAddress)) {
            return false;
        }
        if (this.officialCertification != other.officialCertification) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userDecorate, other.userDecorate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backgroundDecoration, other.backgroundDecoration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.useVehicleId, other.useVehicleId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscribeVipLevel, other.subscribeVipLevel)) {
            return false;
        }
        // List equality compares the Profile2 entries pairwise through Profile2.equals, so their
        // order matters.
        if (!Intrinsics.areEqual(this.profileList, other.profileList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.medalUrl, other.medalUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionMedal, other.positionMedal)) {
            return false;
        }
        if (this.isBlack != other.isBlack) {
            return false;
        }
        return this.isCurBlack == other.isCurBlack;
    }

    @Override
    public final String getRoomUserIcon() {
        return this.icon;
    }

    /**
     * Returns the transient id set through setRoomUserId, or "0" before that; getLabel returns the
     * same value.
     */
    @Override
    public final String getRoomUserId() {
        return this.roomUserId;
    }

    @Override
    public final String getRoomUserName() {
        return this.nickName;
    }

    @Override
    public final boolean isVip() {
        // The meaning of the extra arguments lives in HeroCommonManager. A null level is passed
        // through as is.
        return HeroCommonManager.isAutoRecordEnabledOrDefault(this.subscribeVipLevel, false, 2);
    }

    /**
     * True only when isCurBlack is exactly 1, the same test that isEnabled applies to isBlack.
     */
    @Override
    public final boolean isDismissible() {
        if (this.isCurBlack == 1) {
            return true;
        }
        return false;
    }

    /**
     * Hands out subscribeVipLevel itself, so the result is 0 after the no-argument constructor.
     */
    @Override
    public final Integer getColor() {
        return this.subscribeVipLevel;
    }

    /**
     * Renders level as decimal text, e.g. level 12 gives "12"; nickName is served by
     * getRoomUserName.
     */
    @Override
    public final String getNickname() {
        return String.valueOf(this.level);
    }

    public final int getAttentionCount() {
        return this.attentionCount;
    }

    public final int getAttentionState() {
        return this.attentionState;
    }

    public final String getBackgroundDecoration() {
        return this.backgroundDecoration;
    }

    public final String getCharmLevelAddress() {
        return this.charmLevelAddress;
    }

    public final int getFansCount() {
        return this.fansCount;
    }

    /**
     * May be null: null is the no-argument default, and the field keeps it unless the JSON has a
     * "profile" key.
     */
    public final List<Profile2> getProfileList() {
        return this.profileList;
    }

    public final int getOfficialCertification() {
        return this.officialCertification;
    }

    @Override
    public final String getLabel() {
        return this.roomUserId;
    }

    public final String getPopularity() {
        return this.popularity;
    }

    /** The card's signature line (a7; the user card shows it under the counts). */
    public final String getSignature() {
        return this.title;
    }

    /**
     * Rejects null with the Kotlin parameter check before assigning, so roomUserId is never null.
     */
    public void setRoomUserId(String roomUserId) {
        Intrinsics.checkNotNullParameter(roomUserId, "<set-?>");
        this.roomUserId = roomUserId;
    }

    /**
     * Lists the 22 JSON fields in declaration order; roomUserId and isOffline are not shown.
     */
    public final String toString() {
        StringBuilder sb = android.support.v4.media.StringBuilderFactory.create("UserInfo(icon=");
        sb.append(this.icon);
        sb.append(", nickName=");
        sb.append(this.nickName);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", gender=");
        sb.append(this.gender);
        sb.append(", fansCount=");
        sb.append(this.fansCount);
        sb.append(", attentionCount=");
        sb.append(this.attentionCount);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", popularity=");
        sb.append(this.popularity);
        sb.append(", background=");
        sb.append(this.background);
        sb.append(", attentionState=");
        sb.append(this.attentionState);
        sb.append(", charmLevel=");
        sb.append(this.charmLevel);
        sb.append(", charmLevelAddress=");
        sb.append(this.charmLevelAddress);
        sb.append(", officialCertification=");
        sb.append(this.officialCertification);
        sb.append(", userDecorate=");
        sb.append(this.userDecorate);
        sb.append(", backgroundDecoration=");
        sb.append(this.backgroundDecoration);
        sb.append(", useVehicleId=");
        sb.append(this.useVehicleId);
        sb.append(", subscribeVipLevel=");
        sb.append(this.subscribeVipLevel);
        sb.append(", profileList=");
        sb.append(this.profileList);
        sb.append(", medalUrl=");
        sb.append(this.medalUrl);
        sb.append(", positionMedal=");
        sb.append(this.positionMedal);
        sb.append(", isBlack=");
        sb.append(this.isBlack);
        sb.append(", isCurBlack=");
        return ObjectPrinter.finish(sb, this.isCurBlack, ')');
    }

    /**
     * Returns userDecorate, which is "" after the no-argument constructor.
     */
    @Override
    public final String getTag() {
        return this.userDecorate;
    }

    /**
     * Builds a 31-based polynomial over the same 22 fields that equals uses, in the same order,
     * with null objects adding 0 and int overflow wrapping. HashCodeStep.add folds the string
     * fields from nickName to background. roomUserId and isOffline are left out, matching equals.
     */
    public final int hashCode() {
        // icon.hashCode() is called without a null check, so icon must be non-null here; the
        // no-argument constructor supplies "".
        int result = (((this.attentionState + HashCodeStep.add(this.background, HashCodeStep.add(this.popularity, HashCodeStep.add(this.title, (((((((HashCodeStep.add(this.nickName, this.icon.hashCode() * 31, 31) + this.level) * 31) + this.gender) * 31) + this.fansCount) * 31) + this.attentionCount) * 31, 31), 31), 31)) * 31) + this.charmLevel) * 31;
        int hash;
        String charmLevelAddress = this.charmLevelAddress;
        if (charmLevelAddress == null) {
            hash = 0;
        } else {
            hash = charmLevelAddress.hashCode();
        }
        result = (((result + hash) * 31) + this.officialCertification) * 31;
        String userDecorate = this.userDecorate;
        if (userDecorate == null) {
            hash = 0;
        } else {
            hash = userDecorate.hashCode();
        }
        result = (result + hash) * 31;
        String backgroundDecoration = this.backgroundDecoration;
        if (backgroundDecoration == null) {
            hash = 0;
        } else {
            hash = backgroundDecoration.hashCode();
        }
        result = (result + hash) * 31;
        Integer useVehicleId = this.useVehicleId;
        if (useVehicleId == null) {
            hash = 0;
        } else {
            hash = useVehicleId.hashCode();
        }
        result = (result + hash) * 31;
        Integer subscribeVipLevel = this.subscribeVipLevel;
        if (subscribeVipLevel == null) {
            hash = 0;
        } else {
            hash = subscribeVipLevel.hashCode();
        }
        result = (result + hash) * 31;
        List<Profile2> profileList = this.profileList;
        if (profileList == null) {
            hash = 0;
        } else {
            hash = profileList.hashCode();
        }
        result = (result + hash) * 31;
        String medalUrl = this.medalUrl;
        if (medalUrl == null) {
            hash = 0;
        } else {
            hash = medalUrl.hashCode();
        }
        result = (result + hash) * 31;
        Integer positionMedal = this.positionMedal;
        hash = 0;
        if (positionMedal != null) {
            hash = positionMedal.hashCode();
        }
        // With s = result + hash, the return value is (s * 31 + isBlack) * 31 + isCurBlack; e.g. s
        // = 0, isBlack = 1 and isCurBlack = 1 give 32.
        return ((((result + hash) * 31) + this.isBlack) * 31) + this.isCurBlack;
    }

    /**
     * Sets every mask bit, since 4194303 is 2^22 - 1 and the constructor reads 22 bits. Each
     * argument passed here is therefore ignored and all fields take their defaults. Gson builds
     * instances through a no-argument constructor when one exists, so JSON keys that are absent
     * leave these defaults in place.
     */
    public UserInfo() {
        this(null, null, 0, 0, 0, 0, null, null, null, 0, 0, null, 0, null, null, null, null, null, null, null, 0, 0,
                4194303);
    }

    /**
     * charmLevel as decimal text, e.g. 3 gives "3".
     */
    @Override
    public final String getCharmValue() {
        return String.valueOf(this.charmLevel);
    }

    /**
     * Renders gender as decimal text; the title field is exposed through getSignature.
     */
    @Override
    public final String getTitle() {
        return String.valueOf(this.gender);
    }

    @Override
    public final Integer getPositionMedal() {
        return this.positionMedal;
    }

    @Override
    public final String getMedalUrl() {
        return this.medalUrl;
    }

    @Override
    public final boolean isOnline() {
        return false;
    }
}
