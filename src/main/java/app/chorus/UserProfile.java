package app.chorus;

import app.audio3.HeroCommonManager;
import app.medal.MedalHolder;
import app.member.GfLabel;
import java.util.List;

/**
 * User profile response; most fields bind to short JSON keys, and those without an annotation are
 * bound by their own field names.
 */
public class UserProfile implements Response, MedalHolder, FeatureFlags {

    /**
     * Code value compared against mCode to mark a blacklisted result.
     */
    public final static String RESULT_BLACK = "1";

    @kj.c_2("0")
    public String mCode;

    @kj.c_2("a1")
    public String mHeadAddressBig;

    @kj.c_2("e")
    public String mAddress;

    @kj.c_2("a")
    public String mHeadAddress;

    @kj.c_2("b")
    public String mUserNickname;

    @kj.c_2("c")
    public int mGender;

    @kj.c_2("d")
    public String mRankTitle;

    @kj.c_2("r")
    public int mUserId;

    @kj.c_2("f")
    public String mProfile;

    //fans count
    @kj.c_2("j")
    public String mFansCount;

    //follow others' count
    @kj.c_2("k")
    public String mFollowCount;

    @kj.c_2("g")
    public int mFollowStatus;

    @kj.c_2("ismf")
    public int mFollowEachOther;

    //check current user is in blacklist or not.
    @kj.c_2("z")
    public int mInBlackList;

    /**
     * Read as an int although the name suggests a URL.
     */
    @kj.c_2("backImgUrl")
    public int mBackgroundUrl;

    @kj.c_2("uIcon_zb")
    public String mUIcon_zb;

    @kj.c_2("h")
    public String mRecordCount;

    @kj.c_2("l")
    public int mPhotoCount;

    @kj.c_2("o")
    public int mOnListCount;

    @kj.c_2("n")
    public String mAlbumeHeadAddress;

    @kj.c_2("gfrz")
    public int mGfrz;

    @kj.c_2("VIPGrade")
    private int mVIPGrade;

    @kj.c_2("subscribeVipLevel")
    private int mSubscribeVipLevel;

    @kj.c_2("VIPGradeImg")
    private String mVIPGradeImg;

    @kj.c_2("gfLabelList")
    private List<GfLabel> communityLabelList;

    private String medalUrl;

    @kj.c_2("popularityUrl")
    private String popularityUrl;
    @kj.c_2("popularityRank")
    private String popularityRank;

    private String charmLevelTitle;
    private String charmValue;
    private String charmIconUrl;
    private String charmBgColor;
    /**
     * Boxed into an Integer by getMedalPosition, so it never yields null.
     */
    private int positionMedal;

    @Override
    public Integer getPositionMedal() {
        return positionMedal;
    }

    @kj.c_2("hadAchievement")
    private int hadAchievement;

    private String error_msg;

    /**
     * 1是黑名单, 0不是
     */
    private int isCurBlack;

    /**
     * True only when isCurBlack is exactly 1; any other value counts as not blacklisted.
     */
    @Override
    public boolean isDismissible() {
        return isCurBlack == 1;
    }

    public boolean isAchievement() {
        return hadAchievement == 1;
    }

    /**
     * True only when mInBlackList is exactly 1.
     */
    @Override
    public boolean isEnabled() {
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
        // Never returns null; a missing error message becomes the empty string.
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
        // The user id in decimal text, "0" when the response lacks key "r".
        return String.valueOf(mUserId);
    }

	// codes "0" and "1" both count as success
	@Override
	public boolean isSuccess() {
		return "0".equals(mCode) || "1".equals(mCode);
	}

    @Override
    public boolean isSubscribeVip() {
        // Subscription state is decided by HeroCommonManager from the subscribe level.
        return HeroCommonManager.shouldSkipRecord(mSubscribeVipLevel);
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
