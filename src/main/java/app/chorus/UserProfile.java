/*
 * Gson-mapped user profile response that also serves as a Response, MedalHolder and FeatureFlags.
 * Most fields are filled straight from short JSON keys, and unannotated fields such as medalUrl
 * and the charm fields are read by their own field names. The interface methods derive flags by
 * comparing integer fields with 1, report success from the code string, and return fixed values
 * for paging and availability.
 */
package app.chorus;

import app.audio3.HeroCommonManager;
import app.medal.MedalHolder;
import app.member.GfLabel;
import java.util.List;

public class UserProfile implements Response, MedalHolder, FeatureFlags {

    public final static String RESULT_BLACK = "1";

    @com.google.gson.annotations.SerializedName("0")
    public String mCode;

    @com.google.gson.annotations.SerializedName("a1")
    public String mHeadAddressBig;

    @com.google.gson.annotations.SerializedName("e")
    public String mAddress;

    @com.google.gson.annotations.SerializedName("a")
    public String mHeadAddress;

    @com.google.gson.annotations.SerializedName("b")
    public String mUserNickname;

    @com.google.gson.annotations.SerializedName("c")
    public int mGender;

    @com.google.gson.annotations.SerializedName("d")
    public String mRankTitle;

    @com.google.gson.annotations.SerializedName("r")
    public int mUserId;

    @com.google.gson.annotations.SerializedName("f")
    public String mProfile;

    //fans count
    @com.google.gson.annotations.SerializedName("j")
    public String mFansCount;

    //follow others' count
    @com.google.gson.annotations.SerializedName("k")
    public String mFollowCount;

    @com.google.gson.annotations.SerializedName("g")
    public int mFollowStatus;

    @com.google.gson.annotations.SerializedName("ismf")
    public int mFollowEachOther;

    //check current user is in blacklist or not.
    @com.google.gson.annotations.SerializedName("z")
    public int mInBlackList;

    @com.google.gson.annotations.SerializedName("backImgUrl")
    public int mBackgroundUrl;

    @com.google.gson.annotations.SerializedName("uIcon_zb")
    public String mUIcon_zb;

    @com.google.gson.annotations.SerializedName("h")
    public String mRecordCount;

    @com.google.gson.annotations.SerializedName("l")
    public int mPhotoCount;

    @com.google.gson.annotations.SerializedName("o")
    public int mOnListCount;

    @com.google.gson.annotations.SerializedName("n")
    public String mAlbumeHeadAddress;

    @com.google.gson.annotations.SerializedName("gfrz")
    public int mGfrz;

    @com.google.gson.annotations.SerializedName("VIPGrade")
    private int mVIPGrade;

    @com.google.gson.annotations.SerializedName("subscribeVipLevel")
    private int mSubscribeVipLevel;

    @com.google.gson.annotations.SerializedName("VIPGradeImg")
    private String mVIPGradeImg;

    @com.google.gson.annotations.SerializedName("gfLabelList")
    private List<GfLabel> communityLabelList;

    /**
     * Without an annotation Gson reads this from a key named medalUrl; the same holds for the
     * charm fields, positionMedal, error_msg and isCurBlack.
     */
    private String medalUrl;

    @com.google.gson.annotations.SerializedName("popularityUrl")
    private String popularityUrl;
    @com.google.gson.annotations.SerializedName("popularityRank")
    private String popularityRank;

    private String charmLevelTitle;
    private String charmValue;
    private String charmIconUrl;
    private String charmBgColor;
    private int positionMedal;

    @Override
    public Integer getPositionMedal() {
        // The int is boxed, so the returned Integer is never null and is 0 when the key is absent.
        return positionMedal;
    }

    @com.google.gson.annotations.SerializedName("hadAchievement")
    private int hadAchievement;

    private String error_msg;

    /**
     * 1是黑名单, 0不是
     */
    private int isCurBlack;

    @Override
    public boolean isDismissible() {
        // True only when isCurBlack is 1; 0 or any other value gives false.
        return isCurBlack == 1;
    }

    public boolean isAchievement() {
        return hadAchievement == 1;
    }

    @Override
    public boolean isEnabled() {
        // Reads the z key, and only the value 1 makes this true.
        return mInBlackList == 1;
    }

    @Override
    public String getCode() {
        return mCode;
    }

    @Override
    public String getMedalUrl() {
        return medalUrl;
    }

    public String getCharmBgColor() {
        return charmBgColor;
    }

    public String getCharmIconUrl() {
        return charmIconUrl;
    }

    public String getCharmLevelTitle() {
        return charmLevelTitle;
    }

    public String getCharmValue() {
        return charmValue;
    }

    public List<GfLabel> getCommunityLabelList() {
        return communityLabelList;
    }

    public String getPopularityRank() {
        return popularityRank;
    }

    @Override
    public String getMessage() {
        // Replaces a missing error message with an empty string so callers never get null.
        return error_msg == null ? "" : error_msg;
    }

    public String getPopularityUrl() {
        return popularityUrl;
    }

    public String getVipGradeImg() {
        return mVIPGradeImg;
    }

    @Override
    public String getLabel() {
        // The user id written in decimal, so an id of 42 gives "42", and "0" when key r is absent.
        return String.valueOf(mUserId);
    }

	// codes "0" and "1" both count as success
	@Override
	public boolean isSuccess() {
		// Calling equals on the literal keeps a null mCode from throwing; a null code simply gives
		// false.
		return "0".equals(mCode) || "1".equals(mCode);
	}

    @Override
    public boolean isSubscribeVip() {
        // The answer comes entirely from HeroCommonManager.shouldSkipRecord, given the level read
        // from subscribeVipLevel.
        return HeroCommonManager.shouldSkipRecord(mSubscribeVipLevel);
    }

    @Override
    public boolean hasNextPage() {
        // Fixed at false, so callers never page past this response.
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Fixed at true regardless of the code or any field.
        return true;
    }
}
