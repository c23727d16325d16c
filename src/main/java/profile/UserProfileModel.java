package profile;

import model.UserProfileResult;

/**
 * A user's profile reply with the fields the stored account row keeps (head url, nick name,
 * gender, intro, level and VIP level).
 */
public class UserProfileModel extends app.chorus.BaseResponse2 implements UserProfileResult {
    public String headUrl;
    public String nickName;
    public int gender;
    public String intro;
    public String level;
    public int vipLevel;

    @Override
    public boolean needSync() {
        return isSuccess();
    }
}
