/*
 * Response to a mobile verification request, extending BaseResponse2 with a data status code, a
 * ban status code, ban data and user info. Callers read the two codes through isUserBanned and
 * isDataAvailable rather than directly. equals, hashCode and toString cover these four fields only
 * and do not call the inherited versions.
 */
package app.signin;

import app.chorus.BaseResponse2;
import kotlin.jvm.internal.Intrinsics;

public final class MobileVerifyResult extends BaseResponse2 {
    private Integer dataStatus;
    private String userBanData;
    private Integer userBanStatus;
    private UserInfo userInfo;

    public final boolean isUserBanned() {
        // Banned only when the status is exactly 1. Null or any other code counts as not banned.
        return this.userBanStatus != null && 1 == this.userBanStatus.intValue();
    }

    public final String getUserBanData() {
        return this.userBanData;
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final boolean isDataAvailable() {
        // Opposite sense to the ban check: only a status of exactly 2 means unavailable, so a
        // missing (null) status counts as available.
        return this.dataStatus == null || 2 != this.dataStatus.intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MobileVerifyResult)) {
            return false;
        }
        MobileVerifyResult mobileVerifyResult = (MobileVerifyResult) obj;
        if (!Intrinsics.areEqual((Object) this.dataStatus, (Object) mobileVerifyResult.dataStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.userBanStatus, (Object) mobileVerifyResult.userBanStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.userBanData, (Object) mobileVerifyResult.userBanData)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.userInfo, (Object) mobileVerifyResult.userInfo);
    }

    @Override
    public int hashCode() {
        Integer num = this.dataStatus;
        int i = 0;
        // Each field is folded as result = (result + hash) * 31, with null hashing as 0. The last
        // field is added without the multiply. For example, all-null fields give 0.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.userBanStatus;
        int hashCode2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str = this.userBanData;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        UserInfo userInfo2 = this.userInfo;
        if (userInfo2 != null) {
            i = userInfo2.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        return android.support.v4.media.StringBuilderFactory.create("MobileVerifyResult(dataStatus=").append(this.dataStatus)
                .append(", userBanStatus=").append(this.userBanStatus).append(", userBanData=").append(this.userBanData)
                .append(", userInfo=").append(this.userInfo).append(')').toString();
    }
}
