package store;

import model.UserProfileResult;

/**
 * A reply that carries the user's info (head url, nick name, level and, when sent, VIP level);
 * the stored account row takes them.
 */
public class UserInfoResult extends app.chorus.BaseResponse2 implements UserProfileResult {
    public UserInfo userInfo;

    @Override
    public boolean needSync() {
        return isSuccess();
    }

    public static class UserInfo {
        public String headUrl;
        public String nickName;
        public String level;
        public String vipLevel;
    }
}
