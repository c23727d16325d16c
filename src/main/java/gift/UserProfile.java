/*
 * Mutable bag of public profile fields. Several count-like values such as level, fans count, VIP
 * expiry and honor are held as strings defaulting to "0", while nickname, avatar, signature and
 * remark default to null.
 */
package gift;

public class UserProfile {
    public String nickname = null;
    public String avatarUrl = null;
    public String signature = null;
    public String location = null;
    public String birthday = null;
    public int sex = 0;
    public int age = 0;
    public String level = "0";
    public int levelPoints = 0;
    public String fansCount = "0";
    public boolean verified = false;
    public int followCount = 0;
    public String phone = "0";
    public String email = "0";
    public int vipLevel = 0;
    public String vipExpire = "0";
    public int rank = 0;
    public String honor = "0";
    public int coinBalance = 0;
    public int diamondBalance = 0;
    public String remark = null;
    public boolean blocked = false;
}
