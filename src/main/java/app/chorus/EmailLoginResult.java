/*
 * Wraps a login reply: a data status, a ban status and ban detail, an overseas flag, a room id and
 * optional user info. toUserInfo returns null when there is no user info. Otherwise it wraps the
 * user info in a LoginUserInfo and passes the ban status, ban detail and room id to copy$default.
 * isUserBanned and isDataAvailable read the two status codes, and equals, hashCode and toString
 * cover all six fields.
 */
package app.chorus;

import app.signin.LoginUserInfo;
import app.signin.UserInfo;
import kotlin.jvm.internal.Intrinsics;
import util.HashUtils;

public final class EmailLoginResult extends BaseResponse2 {
    private final int dataStatus;
    private final int isOverSeas;
    private final String roomId;
    private final UserInfo userInfo;
    private final int userBanStatus;
    private final String userBanData;

    /**
     * The defaults are dataStatus 1, which isDataAvailable treats as available, ban status 0 (not
     * banned), empty strings, and null user info.
     */
    public EmailLoginResult() {
        this.dataStatus = 1;
        this.userBanStatus = 0;
        this.userBanData = "";
        this.isOverSeas = 0;
        this.roomId = "";
        this.userInfo = null;
    }

    public final LoginUserInfo toUserInfo() {
        UserInfo userInfo = this.userInfo;
        // When user info is null the method returns null, so callers must handle a null result.
        // Otherwise a LoginUserInfo built from userInfo, with a null second argument, goes to
        // copy$default along with the two ban fields, the room id and the constant 2303.
        return userInfo == null ? null : LoginUserInfo.copy$default(new LoginUserInfo(userInfo, null), null, null, null, null, null, null, null, null, this.userBanStatus, this.userBanData, this.roomId, null, 2303);
    }

    public final boolean isUserBanned() {
        // Only the value 1 means banned; 0 and every other value read as not banned.
        return 1 == this.userBanStatus;
    }

    public final String getUserBanData() {
        return this.userBanData;
    }

    public final boolean isDataAvailable() {
        // Only the value 2 marks data as unavailable; the default 1 and every other value count as
        // available.
        return 2 != dataStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmailLoginResult)) {
            return false;
        }
        EmailLoginResult emailLoginResult = (EmailLoginResult) o;
        if (this.dataStatus != emailLoginResult.dataStatus) {
            return false;
        }
        if (this.userBanStatus != emailLoginResult.userBanStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userBanData, emailLoginResult.userBanData)) {
            return false;
        }
        if (this.isOverSeas != emailLoginResult.isOverSeas) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roomId, emailLoginResult.roomId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, emailLoginResult.userInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash follows equals order: dataStatus, userBanStatus, userBanData, isOverSeas,
        // roomId, then userInfo, multiplying by 31 between steps.
        int hash = (this.dataStatus * 31 + this.userBanStatus) * 31;
        hash = (HashUtils.hashWith(this.userBanData, hash, 31) + this.isOverSeas) * 31;
        hash = HashUtils.hashWith(this.roomId, hash, 31);
        UserInfo userInfo = this.userInfo;
        // Null user info adds 0 instead of calling hashCode on null.
        int userInfoHash = userInfo == null ? 0 : userInfo.hashCode();
        return hash + userInfoHash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("EmailLoginResult(dataStatus=");
        stringBuilder.append(this.dataStatus);
        stringBuilder.append(", userBanStatus=");
        stringBuilder.append(this.userBanStatus);
        stringBuilder.append(", userBanData=");
        stringBuilder.append(this.userBanData);
        stringBuilder.append(", isOverSeas=");
        stringBuilder.append(this.isOverSeas);
        stringBuilder.append(", roomId=");
        stringBuilder.append(this.roomId);
        stringBuilder.append(", userInfo=");
        stringBuilder.append(this.userInfo);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
