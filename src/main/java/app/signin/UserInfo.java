/*
 * Holder for a user's profile fields. All fields are nullable strings with no constructor or
 * setters shown, so they can be set only by reflection, such as JSON parsing. MobileVerifyResult
 * carries one. userName has no getter but still takes part in equals, hashCode and toString. Every
 * method shown copes with null fields.
 */
package app.signin;

import util.ObjectPrinter;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo {
    private String city;
    private String iconUrl;
    private String nickName;
    private String region;
    private String userId;
    private String userIntro;
    private String userName;
    /**
     * A string here, unlike RecommendUser's int sex code.
     */
    private String userSex;

    public final String getCity() {
        return this.city;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getUserIntro() {
        return this.userIntro;
    }

    public final String getUserSex() {
        return this.userSex;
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
        // The fields are compared in the same order that hashCode folds them. Two instances whose
        // fields are all null are equal.
        if (!Intrinsics.areEqual((Object) this.userId, (Object) userInfo.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.userSex, (Object) userInfo.userSex)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.region, (Object) userInfo.region)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.city, (Object) userInfo.city)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.nickName, (Object) userInfo.nickName)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.userName, (Object) userInfo.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.iconUrl, (Object) userInfo.iconUrl)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.userIntro, (Object) userInfo.userIntro);
    }

    @Override
    public int hashCode() {
        String str = this.userId;
        int i = 0;
        // Null fields hash as 0, so all-null fields give 0. With only userId "a", the result is 97
        // * 31^7, which wraps on int overflow because seven multiplies by 31 follow that field.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.userSex;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.region;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.city;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.nickName;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.userName;
        int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.iconUrl;
        int hashCode7 = (hashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.userIntro;
        if (str8 != null) {
            i = str8.hashCode();
        }
        return hashCode7 + i;
    }

    @Override
    public String toString() {
        // StringBuilder.append prints each null field here as the text null.
        return ObjectPrinter.finish(android.support.v4.media.StringBuilderFactory.create("UserInfo(userId=").append(this.userId).append(", userSex=")
                .append(this.userSex).append(", region=").append(this.region).append(", city=").append(this.city)
                .append(", nickName=").append(this.nickName).append(", userName=").append(this.userName)
                .append(", iconUrl=").append(this.iconUrl).append(", userIntro="), this.userIntro, ')');
    }
}
