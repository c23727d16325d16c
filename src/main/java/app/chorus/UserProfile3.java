/*
 * Gson model of a user profile in which counts, level and login markers arrive as strings and only
 * accountState is an int. needSync reports the success result inherited from BaseResponse2.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class UserProfile3 extends BaseResponse2 implements model.UserProfileResult {
    @SerializedName("city")
    public String city;
    @SerializedName("province")
    public String province;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("gender")
    public String gender;
    @SerializedName("favorite")
    public String favorite;
    @SerializedName("head_url")
    public String head_url;
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("accountState")
    public int accountState;
    /**
     * attention, fans and share are kept as the raw strings from the reply, so any numeric use
     * needs parsing by the caller.
     */
    @SerializedName("attention")
    public String attention;
    @SerializedName("fans")
    public String fans;
    @SerializedName("share")
    public String share;
    @SerializedName("level")
    public String level;
    @SerializedName("facebookLogin")
    public String facebookLogin;
    @SerializedName("wechatLogin")
    public String wechatLogin;
    @SerializedName("lineLogin")
    public String lineLogin;

    /** A successful profile reply is stored into the account row (AbstractRepository.updateUserInfoDb). */
    @Override
    public boolean needSync() {
        return isSuccess();
    }
}
