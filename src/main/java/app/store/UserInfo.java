/*
 * Serializable user snapshot holding coin and diamond balances plus profile and medal fields. As a
 * ColorProvider, it answers color with the subscription VIP level. Only the two balances can
 * change after construction, and value equality and hashing cover all nine fields.
 */
package app.store;

import util.ObjectPrinter;


import kotlin.jvm.internal.Intrinsics;

import app.audio3.HeroCommonManager;

import app.widget.ColorProvider;

import java.io.Serializable;

public final class UserInfo implements Serializable, ColorProvider {
    /**
     * Mutable balances. Changing either one alters equals and hashCode, so do not change them
     * while the object is held in a hash-based collection.
     */
    private Long coinNum = null;
    private Long diamondNum = null;
    private final String iconUrl = null;
    private final Integer positionMedal = null;
    private final String medalUrl = null;
    private final Integer subscribeVipLevel = null;
    private final String userName = null;
    private final String userLevel = null;
    private final String userID = null;

    public final Long getCoinNum() {
        return this.coinNum;
    }

    public final void setCoinNum(Long l) {
        this.coinNum = l;
    }

    public final Long getDiamondNum() {
        return this.diamondNum;
    }

    public final void setDiamondNum(Long l) {
        this.diamondNum = l;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getUserId() {
        return this.userID;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getUserLevel() {
        return this.userLevel;
    }

    /**
     * Returns the subscription VIP level as the color value.
     */
    @Override
    public Integer getColor() {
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

    /**
     * Passes that level to HeroCommonManager.isAutoRecordEnabledOrDefault with default false and
     * the extra argument 2.
     */
    @Override
    public boolean isSubscribeVip() {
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
        // Compares all nine fields null-safely with Intrinsics.areEqual; two instances with every
        // field null are equal.
        return Intrinsics.areEqual(this.coinNum, userInfo.coinNum) && Intrinsics.areEqual(this.diamondNum, userInfo.diamondNum) && Intrinsics.areEqual(this.iconUrl, userInfo.iconUrl) && Intrinsics.areEqual(this.userID, userInfo.userID) && Intrinsics.areEqual(this.userName, userInfo.userName) && Intrinsics.areEqual(this.userLevel, userInfo.userLevel) && Intrinsics.areEqual(this.subscribeVipLevel, userInfo.subscribeVipLevel) && Intrinsics.areEqual(this.medalUrl, userInfo.medalUrl) && Intrinsics.areEqual(this.positionMedal, userInfo.positionMedal);
    }

    @Override
    public int hashCode() {
        Long l = this.coinNum;
        int i = 0;
        int m = l == null ? 0 : l.hashCode();
        Long l2 = this.diamondNum;
        int m2 = l2 == null ? 0 : l2.hashCode();
        String str = this.iconUrl;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.userID;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.userName;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        String str4 = this.userLevel;
        int hashCode4 = str4 == null ? 0 : str4.hashCode();
        Integer num = this.subscribeVipLevel;
        int hashCode5 = num == null ? 0 : num.hashCode();
        String str5 = this.medalUrl;
        int hashCode6 = str5 == null ? 0 : str5.hashCode();
        Integer num2 = this.positionMedal;
        if (num2 != null) {
            i = num2.hashCode();
        }
        // Folds the nine field hashes with multiplier 31 in toString order rather than declaration
        // order, and a null field adds 0. For example, subscribeVipLevel 1 and positionMedal 2
        // with the rest null give 1*31 + 2 = 33.
        return (((((((((((((((m * 31) + m2) * 31) + hashCode) * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + hashCode6) * 31) + i;
    }

    @Override
    public String toString() {
        // Lists the fields in the same order that hashCode folds them.
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("UserInfo(coinNum=").append(this.coinNum).append(", diamondNum=")
                .append(this.diamondNum).append(", iconUrl=").append(this.iconUrl).append(", userID=").append(this.userID)
                .append(", userName=").append(this.userName).append(", userLevel=").append(this.userLevel)
                .append(", subscribeVipLevel=").append(this.subscribeVipLevel).append(", medalUrl=").append(this.medalUrl)
                .append(", positionMedal="), this.positionMedal, ')');
    }
}
