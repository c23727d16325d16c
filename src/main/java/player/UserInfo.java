/*
 * Holds one user's profile and exposes its badge data through ColorProvider: getColor returns
 * subscribeVipLevel, getMedalUrl and getPositionMedal return their fields, and isSubscribeVip
 * derives a flag from getColor. attentionState is the one field that can change after
 * construction. No field is validated, so any reference field may be null. equals, hashCode and
 * toString cover all fifteen fields in constructor order.
 */
package player;

import app.audio3.HeroCommonManager;
import app.widget.ColorProvider;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo implements ColorProvider {
    public final String avatarAddress;
    public final String avatarHeadAddress;
    /**
     * The only non-final field; it is part of equals and hashCode, so changing it changes the
     * instance's hash, which matters if the instance is held in a hash-based set or used as a map
     * key.
     */
    public int attentionState;
    public final Integer gender;
    public final boolean isGfrz;
    public final String level;
    public final String medalUrl;
    public final String name;
    public final Integer positionMedal;
    public final String rankStr;
    public final Integer subscribeVipLevel;
    public final String tag;
    /**
     * Nullable; ItemClickAction makes no request when this is null.
     */
    public final String userId;
    public final String zbIconAddress;
    public final String zbBgAddress;

    public UserInfo() {
        // Defaults: nine strings empty, attentionState 0 and isGfrz false, while gender,
        // subscribeVipLevel, medalUrl and positionMedal start null.
        this("", "", "", "", "", "", 0, "", "", null, "", false, null, null, null);
    }

    /**
     * Stores each argument as given, with no null checks.
     */
    public UserInfo(String userId, String avatarHeadAddress, String avatarAddress, String zbIconAddress, String zbBgAddress, String name, int attentionState, String level, String rankStr, Integer gender, String tag, boolean isGfrz, Integer subscribeVipLevel, String medalUrl, Integer positionMedal) {
        this.userId = userId;
        this.avatarHeadAddress = avatarHeadAddress;
        this.avatarAddress = avatarAddress;
        this.zbIconAddress = zbIconAddress;
        this.zbBgAddress = zbBgAddress;
        this.name = name;
        this.attentionState = attentionState;
        this.level = level;
        this.rankStr = rankStr;
        this.gender = gender;
        this.tag = tag;
        this.isGfrz = isGfrz;
        this.subscribeVipLevel = subscribeVipLevel;
        this.medalUrl = medalUrl;
        this.positionMedal = positionMedal;
    }

    @Override
    public Integer getColor() {
        // The value comes from subscribeVipLevel, which may be null.
        return this.subscribeVipLevel;
    }

    @Override
    public String getMedalUrl() {
        return this.medalUrl;
    }

    @Override
    public Integer getPositionMedal() {
        return this.positionMedal;
    }

    @Override
    public boolean isSubscribeVip() {
        // Derived from getColor(), so it reads subscribeVipLevel, passed with the fixed arguments
        // false and 2 to the HeroCommonManager helper.
        return HeroCommonManager.isAutoRecordEnabledOrDefault(getColor(), false, 2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so the boxed
        // Integer fields compare by value, not identity.
        if (!Intrinsics.areEqual(this.userId, userInfo.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarHeadAddress, userInfo.avatarHeadAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarAddress, userInfo.avatarAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zbIconAddress, userInfo.zbIconAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zbBgAddress, userInfo.zbBgAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, userInfo.name)) {
            return false;
        }
        if (this.attentionState != userInfo.attentionState) {
            return false;
        }
        if (!Intrinsics.areEqual(this.level, userInfo.level)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rankStr, userInfo.rankStr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, userInfo.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, userInfo.tag)) {
            return false;
        }
        if (this.isGfrz != userInfo.isGfrz) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscribeVipLevel, userInfo.subscribeVipLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.medalUrl, userInfo.medalUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionMedal, userInfo.positionMedal)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the sum multiplied by 31, with null counting as 0 and
        // isGfrz as 1 or 0. The default instance hashes to 0: every string is empty, every boxed
        // field null, attentionState 0 and isGfrz false.
        int result = (this.userId != null ? this.userId.hashCode() : 0) * 31;
        result = (result + (this.avatarHeadAddress != null ? this.avatarHeadAddress.hashCode() : 0)) * 31;
        result = (result + (this.avatarAddress != null ? this.avatarAddress.hashCode() : 0)) * 31;
        result = (result + (this.zbIconAddress != null ? this.zbIconAddress.hashCode() : 0)) * 31;
        result = (result + (this.zbBgAddress != null ? this.zbBgAddress.hashCode() : 0)) * 31;
        result = (((result + (this.name != null ? this.name.hashCode() : 0)) * 31) + this.attentionState) * 31;
        result = (result + (this.level != null ? this.level.hashCode() : 0)) * 31;
        result = (result + (this.rankStr != null ? this.rankStr.hashCode() : 0)) * 31;
        result = (result + (this.gender != null ? this.gender.hashCode() : 0)) * 31;
        result = (result + (this.tag != null ? this.tag.hashCode() : 0)) * 31;
        int gfrzHash = this.isGfrz ? 1 : 0;
        result = (result + gfrzHash) * 31;
        result = (result + (this.subscribeVipLevel != null ? this.subscribeVipLevel.hashCode() : 0)) * 31;
        result = (result + (this.medalUrl != null ? this.medalUrl.hashCode() : 0)) * 31;
        return result + (this.positionMedal != null ? this.positionMedal.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The printed prefix is "PlayerUserInfo", not the class name.
        StringBuilder builder = new StringBuilder("PlayerUserInfo(userId=");
        builder.append(this.userId);
        builder.append(", avatarHeadAddress=");
        builder.append(this.avatarHeadAddress);
        builder.append(", avatarAddress=");
        builder.append(this.avatarAddress);
        builder.append(", zbIconAddress=");
        builder.append(this.zbIconAddress);
        builder.append(", zbBgAdresss=");
        builder.append(this.zbBgAddress);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", attentionState=");
        builder.append(this.attentionState);
        builder.append(", level=");
        builder.append(this.level);
        builder.append(", rankStr=");
        builder.append(this.rankStr);
        builder.append(", gender=");
        builder.append(this.gender);
        builder.append(", tag=");
        builder.append(this.tag);
        builder.append(", isGfrz=");
        builder.append(this.isGfrz);
        builder.append(", subscribeVipLevel=");
        builder.append(this.subscribeVipLevel);
        builder.append(", medalUrl=");
        builder.append(this.medalUrl);
        builder.append(", positionMedal=");
        builder.append(this.positionMedal);
        builder.append(')');
        return builder.toString();
    }
}
