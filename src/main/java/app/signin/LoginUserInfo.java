/*
 * Holds the user record returned at sign-in, either read from JSON through Gson or built in code
 * from a UserInfo plus an optional head-and-nickname result. Each annotation gives a field a
 * primary JSON key and an alternate, and either key fills the field. The register and deactivate
 * flags are nullable integers read through isRegistered and isDeactivated, and getOpenId turns a
 * missing id into an empty string. equals, hashCode and toString cover all twelve fields, and
 * headUrl is the only field that can change after construction.
 */
package app.signin;

import app.chorus.BaseResponse2;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class LoginUserInfo extends BaseResponse2 {
    @SerializedName(alternate = {"googleId"}, value = "unionid")
    private final String _openId;

    @SerializedName(alternate = {"nickname"}, value = "c")
    private final String nickName;

    @SerializedName(alternate = {"headimgurl"}, value = "d")
    private String headUrl;

    @SerializedName(alternate = {"sex"}, value = "e")
    private final String gender;

    @SerializedName(alternate = {"province"}, value = "f")
    private final String province;

    @SerializedName(alternate = {"city"}, value = "g")
    private final String city;

    @SerializedName("h")
    private final String intro;

    @SerializedName(alternate = {"userId"}, value = "a")
    private final String userId;

    /**
     * isRegistered is true only when this is exactly 1; null or any other value counts as false.
     */
    @SerializedName("judgeStatus")
    private final Integer _register;

    @SerializedName("k")
    private final String deactivateDes;

    @SerializedName("l")
    private final Integer _deactivate;

    /**
     * Has no annotation, so Gson matches the JSON key roomId by field name; handleLoginResult
     * parses it as an integer and stores -1 when it is null or not numeric.
     */
    private final String roomId;

    /**
     * Each mask bit picks one field in constructor order: 1 nickName, 2 headUrl, 4 gender, 8
     * province, 16 city, 32 intro, 64 userId, 128 _register, 256 _deactivate, 512 deactivateDes,
     * 1024 roomId, 2048 _openId. For example, mask 4095 sets all twelve bits and returns a
     * field-for-field copy of loginUserInfo. Of the value arguments, only deactivate,
     * deactivateDes and roomId are ever read.
     */
    public static LoginUserInfo copy$default(
            LoginUserInfo loginUserInfo,
            String nickName,
            String headUrl,
            String gender,
            String province,
            String city,
            String intro,
            String userId,
            Integer register,
            Integer deactivate,
            String deactivateDes,
            String roomId,
            String openId,
            int mask) {
        // a cleared bit yields null, except for _deactivate, deactivateDes and roomId, which take the arguments
        String copiedNickName = (mask & 1) != 0 ? loginUserInfo.nickName : null;
        String copiedGender = (mask & 4) != 0 ? loginUserInfo.gender : null;
        String copiedUserId = (mask & 64) != 0 ? loginUserInfo.userId : null;
        // If bit 1, 4 or 64 is clear, the value here is null, so these checks throw before any
        // object is built.
        Intrinsics.checkNotNullParameter(copiedNickName, "nickName");
        Intrinsics.checkNotNullParameter(copiedGender, "gender");
        Intrinsics.checkNotNullParameter(copiedUserId, "userId");
        return new LoginUserInfo(copiedNickName, (mask & 2) != 0 ? loginUserInfo.headUrl : null, copiedGender, (mask & 8) != 0 ? loginUserInfo.province : null, (mask & 16) != 0 ? loginUserInfo.city : null, (mask & 32) != 0 ? loginUserInfo.intro : null, copiedUserId, (mask & 128) != 0 ? loginUserInfo._register : null, (mask & 256) != 0 ? loginUserInfo._deactivate : deactivate, (mask & 512) != 0 ? loginUserInfo.deactivateDes : deactivateDes, (mask & 1024) != 0 ? loginUserInfo.roomId : roomId, (mask & 2048) != 0 ? loginUserInfo._openId : null);
    }

    public final String getCity() {
        return this.city;
    }

    public final String getDeactivateDes() {
        return this.deactivateDes;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getHeadUrl() {
        return this.headUrl;
    }

    public final String getIntro() {
        return this.intro;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getOpenId() {
        String openId = this._openId;
        return openId == null ? "" : openId;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * nickName, gender and userId must be non-null or the checks throw; hashCode hashes those
     * three without null tests on that basis.
     */
    public LoginUserInfo(
            String nickName,
            String headUrl,
            String gender,
            String province,
            String city,
            String intro,
            String userId,
            Integer register,
            Integer deactivate,
            String deactivateDes,
            String roomId,
            String openId) {
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(userId, "userId");
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.gender = gender;
        this.province = province;
        this.city = city;
        this.intro = intro;
        this.userId = userId;
        this._register = register;
        this._deactivate = deactivate;
        this.deactivateDes = deactivateDes;
        this.roomId = roomId;
        this._openId = openId;
    }

    /**
     * Bit 4 forces gender to "1" and bit 64 forces userId to "". Bits 8, 16, 32 and 128 null out
     * province, city, intro and _register. The last four fields are null whatever the arguments or
     * mask. Example: the UserInfo constructor passes 3840, which is bits 256 to 2048, so every
     * argument from gender to register passes through unchanged.
     */
    public LoginUserInfo(
            String nickName,
            String headUrl,
            String gender,
            String province,
            String city,
            String intro,
            String userId,
            Integer register,
            Integer deactivate,
            String deactivateDes,
            String roomId,
            String openId,
            int mask) {
        this(
                nickName,
                headUrl,
                (mask & 4) != 0 ? "1" : gender,
                (mask & 8) != 0 ? null : province,
                (mask & 16) != 0 ? null : city,
                (mask & 32) != 0 ? null : intro,
                (mask & 64) != 0 ? "" : userId,
                (mask & 128) != 0 ? null : register,
                null,
                null,
                null,
                null);
    }

    /**
     * Only an explicit 1 counts; null maps to 0, so a missing key reads as not deactivated.
     */
    public final boolean isDeactivated() {
        Integer flag = this._deactivate;
        return (flag == null ? 0 : flag.intValue()) == 1;
    }

    /**
     * handleLoginResult uses this to decide whether to log a sign-up, and to choose 2 rather than
     * 1 for postLoginFeature.
     */
    public final boolean isRegistered() {
        Integer flag = this._register;
        return (flag == null ? 0 : flag.intValue()) == 1;
    }

    /**
     * True when toIntOrZero gives zero or less for userId.
     */
    public final boolean isUserIdEmpty() {
        return app.audio3.ExtensionsKt.toIntOrZero(this.userId) <= 0;
    }

    /**
     * The nickname and head URL come from the head-and-nickname result when it has them, and
     * otherwise from userInfo. Gender defaults to "1" and userId to "" when missing. _register is
     * 1 exactly when addHeadAndNicknameResult is non-null, so isRegistered then holds.
     */
    public LoginUserInfo(UserInfo userInfo, AddHeadAndNicknameResult addHeadAndNicknameResult) {
        this(
                nickNameOf(userInfo, addHeadAndNicknameResult),
                iconUrlOf(userInfo, addHeadAndNicknameResult),
                userInfo.getUserSex() == null ? "1" : userInfo.getUserSex(),
                userInfo.getRegion(),
                userInfo.getCity(),
                userInfo.getUserIntro(),
                userInfo.getUserId() == null ? "" : userInfo.getUserId(),
                Integer.valueOf(addHeadAndNicknameResult != null ? 1 : 0),
                null,
                null,
                null,
                null,
                3840);
    }

    /**
     * Falls back from the result's nickname to userInfo's nickname and then to "", so it never
     * returns null and the constructor check passes; a null userInfo throws here first.
     */
    private static String nickNameOf(UserInfo userInfo, AddHeadAndNicknameResult addHeadAndNicknameResult) {
        Intrinsics.checkNotNullParameter(userInfo, "info");
        String nickName;
        if (addHeadAndNicknameResult == null || (nickName = addHeadAndNicknameResult.getNickName()) == null) {
            nickName = userInfo.getNickName();
            if (nickName == null) {
                nickName = "";
            }
        }
        return nickName;
    }

    /**
     * Unlike nickNameOf there is no final default, so this returns null when neither source has a
     * URL, which the nullable headUrl accepts.
     */
    private static String iconUrlOf(UserInfo userInfo, AddHeadAndNicknameResult addHeadAndNicknameResult) {
        String iconUrl;
        if (addHeadAndNicknameResult == null || (iconUrl = addHeadAndNicknameResult.getHeadUrl()) == null) {
            iconUrl = userInfo.getIconUrl();
        }
        return iconUrl;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginUserInfo)) {
            return false;
        }
        LoginUserInfo loginUserInfo = (LoginUserInfo) obj;
        if (!Intrinsics.areEqual(this.nickName, loginUserInfo.nickName) || !Intrinsics.areEqual(this.headUrl, loginUserInfo.headUrl) || !Intrinsics.areEqual(this.gender, loginUserInfo.gender) || !Intrinsics.areEqual(this.province, loginUserInfo.province) || !Intrinsics.areEqual(this.city, loginUserInfo.city) || !Intrinsics.areEqual(this.intro, loginUserInfo.intro) || !Intrinsics.areEqual(this.userId, loginUserInfo.userId) || !Intrinsics.areEqual(this._register, loginUserInfo._register) || !Intrinsics.areEqual(this._deactivate, loginUserInfo._deactivate) || !Intrinsics.areEqual(this.deactivateDes, loginUserInfo.deactivateDes) || !Intrinsics.areEqual(this.roomId, loginUserInfo.roomId)) {
            return false;
        }
        return Intrinsics.areEqual(this._openId, loginUserInfo._openId);
    }

    /**
     * A 31-multiplier fold over the same twelve fields in constructor order, with null fields
     * adding 0, so objects that are equal under equals get equal hashes.
     */
    public int hashCode() {
        int openIdHash = 0;
        int nickNameHash = this.nickName.hashCode() * 31;
        String headUrl = this.headUrl;
        int registerHash = (((((((((((((nickNameHash + (headUrl == null ? 0 : headUrl.hashCode())) * 31) + this.gender.hashCode()) * 31) + (this.province == null ? 0 : this.province.hashCode())) * 31) + (this.city == null ? 0 : this.city.hashCode())) * 31) + (this.intro == null ? 0 : this.intro.hashCode())) * 31) + this.userId.hashCode()) * 31) + (this._register == null ? 0 : this._register.hashCode())) * 31;
        Integer deactivate = this._deactivate;
        int deactivateDesHash = (((registerHash + (deactivate == null ? 0 : deactivate.hashCode())) * 31) + (this.deactivateDes == null ? 0 : this.deactivateDes.hashCode())) * 31;
        String roomId = this.roomId;
        int roomIdHash = (deactivateDesHash + (roomId == null ? 0 : roomId.hashCode())) * 31;
        String openId = this._openId;
        if (openId != null) {
            openIdHash = openId.hashCode();
        }
        return roomIdHash + openIdHash;
    }

    public String toString() {
        return "LoginUserInfo(nickName=" + this.nickName + ", headUrl=" + this.headUrl + ", gender=" + this.gender + ", province=" + this.province + ", city=" + this.city + ", intro=" + this.intro + ", userId=" + this.userId + ", _register=" + this._register + ", _deactivate=" + this._deactivate + ", deactivateDes=" + this.deactivateDes + ", roomId=" + this.roomId + ", _openId=" + this._openId + ')';
    }
}
