/*
 * Describes one user in a find-friends list, read by Gson from short JSON keys; medalUrl and
 * positionMedal carry no annotation and so are matched by their own field names. Besides plain
 * getters it offers has-checks that treat null and empty text alike, a gender code converted from
 * text, and two display methods that pick between the name and head fields by a flag. As a
 * ColorProvider it exposes the VIP level as its color and derives subscriber status from it.
 * Equality and hashing cover all twelve fields.
 */
package app.findfriends;

import util.ObjectPrinter;

import app.audio3.ExtensionsKt;
import app.audio3.HeroCommonManager;
import app.widget.ColorProvider;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Friend implements ColorProvider {
    @SerializedName("b1")
    private String userId;

    @SerializedName("b3")
    private String userName;

    @SerializedName("b2")
    private String userHead;

    @SerializedName("b4")
    private String userProfile;

    @SerializedName("subscribeVipLevel")
    private Integer subscribeVipLevel;

    @SerializedName("b6")
    private String constellation;

    @SerializedName("b7")
    private String area;

    @SerializedName("b8")
    private String feeling;

    @SerializedName("b9")
    private String gender;

    @SerializedName("b10")
    private String pId;

    private String medalUrl;

    private Integer positionMedal;

    public final String getArea() {
        return this.area;
    }

    public final String getConstellation() {
        return this.constellation;
    }

    public final String getFeeling() {
        return this.feeling;
    }

    /**
     * Gender is stored as text and converted by ExtensionsKt.toIntOrZero; FriendListAdapter shows
     * the female icon only when this returns 1, and the male icon for every other code.
     */
    public final int getGenderCode() {
        String str = this.gender;
        return ExtensionsKt.toIntOrZero(str);
    }

    public final String getPId() {
        return this.pId;
    }

    /**
     * Compares all twelve fields in declaration order with the null-tolerant Intrinsics.areEqual,
     * returning false at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Friend)) {
            return false;
        }
        Friend friend = (Friend) obj;
        if (!Intrinsics.areEqual(this.userId, friend.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, friend.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userHead, friend.userHead)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userProfile, friend.userProfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscribeVipLevel, friend.subscribeVipLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.constellation, friend.constellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.area, friend.area)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feeling, friend.feeling)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, friend.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pId, friend.pId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.medalUrl, friend.medalUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionMedal, friend.positionMedal)) {
            return false;
        }
        return true;
    }

    /**
     * Returns userName when the flag is true and userHead otherwise; getDisplayHead makes the
     * opposite choice, so the two calls with the same flag return different fields.
     */
    public final String getDisplayName(boolean z) {
        if (z) {
            return this.userName;
        }
        return this.userHead;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * The VIP subscription level doubles as the ColorProvider color; it is null when the JSON
     * omits it.
     */
    @Override
    public Integer getColor() {
        return this.subscribeVipLevel;
    }

    /**
     * Standard 31-multiplier combination in the same field order as equals, with each null field
     * adding 0; int overflow wraps and does not matter for hashing. For example, when every field
     * is null the result is 0.
     */
    public int hashCode() {
        String str = this.userId;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.userName;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.userHead;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.userProfile;
        int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Integer num = this.subscribeVipLevel;
        int iHashCode5 = (iHashCode4 + (num == null ? 0 : num.hashCode())) * 31;
        String str5 = this.constellation;
        int iHashCode6 = (iHashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.area;
        int iHashCode7 = (iHashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.feeling;
        int iHashCode8 = (iHashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.gender;
        int iHashCode9 = (iHashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.pId;
        int iHashCode10 = (iHashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.medalUrl;
        int iHashCode11 = (iHashCode10 + (str10 == null ? 0 : str10.hashCode())) * 31;
        Integer num2 = this.positionMedal;
        return iHashCode11 + (num2 != null ? num2.hashCode() : 0);
    }

    public final String getDisplayHead(boolean z) {
        if (z) {
            return this.userHead;
        }
        return this.userName;
    }

    public final String getUserProfile() {
        return this.userProfile;
    }

    /**
     * Null and empty both count as absent; the adapter hides the area view when absent and shows
     * the profile line only if area, constellation and feeling are all absent.
     */
    public final boolean hasArea() {
        CharSequence charSequence = this.area;
        return !(charSequence == null || charSequence.length() == 0);
    }

    /**
     * Passes the VIP level from getColor, which may be null, to
     * HeroCommonManager.isAutoRecordEnabledOrDefault together with false and 2, and returns its
     * answer unchanged.
     */
    @Override
    public boolean isSubscribeVip() {
        return HeroCommonManager.isAutoRecordEnabledOrDefault(getColor(), false, 2);
    }

    public final boolean hasConstellation() {
        CharSequence charSequence = this.constellation;
        return !(charSequence == null || charSequence.length() == 0);
    }

    public final boolean hasFeeling() {
        CharSequence charSequence = this.feeling;
        return !(charSequence == null || charSequence.length() == 0);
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
     * Appends every field but the last in declaration order, then passes positionMedal and the
     * closing character to ObjectPrinter.finish, which produces the returned string.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Friend(userId=").append(this.userId).append(", userName=").append(this.userName).append(", userHead=").append(this.userHead).append(", userProfile=").append(this.userProfile).append(", subscribeVipLevel=").append(this.subscribeVipLevel).append(", constellation=").append(this.constellation).append(", area=").append(this.area).append(", feeling=").append(this.feeling).append(", gender=").append(this.gender).append(", pId=").append(this.pId).append(", medalUrl=").append(this.medalUrl).append(", positionMedal=");
        return ObjectPrinter.finish(sb, this.positionMedal, ')');
    }
}
