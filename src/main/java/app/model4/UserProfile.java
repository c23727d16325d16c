/*
 * Gson-bound profile response whose fields mostly come from short JSON keys, and which meets the
 * Response, CacheFlagged and MedalHolder contracts. Success is judged only from mCode, read from
 * key "o". isAvailable, getMessage, getCode and hasNextPage return fixed values. Achievements are
 * read through nextAchieve, which keeps a cursor in achieveIndex between calls. hasAchieve tests
 * the same list without moving that cursor.
 */
package app.model4;

import app.audio3.HeroCommonManager;

import app.chorus.CacheFlagged;
import app.chorus.Response;

import java.util.ArrayList;
import java.util.List;

import app.member.GfLabel;

import app.medal.MedalHolder;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Profile response model; most fields are bound from short JSON keys through SerializedName, so a
 * renamed field keeps its key only through the annotation.
 */
public class UserProfile implements Response, CacheFlagged,MedalHolder {
    /**
     * Fixed at true for every instance, even a failed response; only isSuccess reflects the
     * server's result.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getMessage() {
        return null;
    }

    /**
     * Always null; the server code parsed from key "o" is held in mCode and is not returned here.
     */
    @Override
    public String getCode() {
        return null;
    }

    /**
     * True only for the exact string "0". A missing key leaves mCode null, and values such as "00"
     * or " 0" also count as failure.
     */
    @Override
    public boolean isSuccess() {
        return mCode != null && mCode.equals("0");
    }

    /**
     * Always false; a profile is a single object with no further pages.
     */
    @Override
    public boolean hasNextPage() {
        return false;
    }

    @SerializedName("a")
    private String userName = null;

    @SerializedName("b")
    private String userHeadUrl = null;

    @SerializedName("userDes")
    private String usrDesp = null;

    /**
     * Defaults to -1 when "sex" is absent, while the counters below default to 0.
     */
    @SerializedName("sex")
    private int usrGender = -1;

    @SerializedName("d")
    private String levelTitle = null;

    @SerializedName("v")
    private String userLevel = null;

    @SerializedName("e")
    private String singRank = null;

    @SerializedName("f")
    private int shareCnt = 0;

    @SerializedName("g")
    private int songCnt = 0;

    @SerializedName("h")
    private int chorusCnt = 0;

    @SerializedName("i")
    private int favoriteCnt = 0;

    @SerializedName("j")
    private int photoCnt = 0;

    @SerializedName("k")
    private int fansCnt = 0;

    @SerializedName("l")
    private int attendCnt = 0;

    @SerializedName("m")
    private int blackCnt = 0;

    @SerializedName("n")
    private int usrIntegral = 0;

    @SerializedName("u")
    private int mailCount = 0;

    /**
     * Kept as long, unlike the int counters, so balances above 2147483647 parse without the
     * overflow an int field would hit.
     */
    @SerializedName("r")
    private long diamondNum = 0;

    @SerializedName("s")
    private long coinNum = 0;

    /**
     * Fields without SerializedName keep their own name as the key, or keep their default if the
     * response omits them.
     */
    private int positionMedal;

    private int newFansNum = 0;

    /**
     * Has no annotation, so it binds from key "isNewAchieve". It is separate from achieveList,
     * whose key is "hasNewAchieve".
     */
    private boolean isNewAchieve = false;

    @SerializedName("hasNewAchieve")
    private List<UserProfile.Achieve> achieveList;

    @SerializedName("hadAchievement")
    private int hadAchievement;

    private boolean isHasNewMail = false;

    private int newGiftNum = 0;

    @SerializedName("w")
    //当前的经验值
    private int currEXValue = 0;
    @SerializedName("x")
    //升级所需的极限经验值
    private int maxExValue = 0;

    private String exTips = null;

    private boolean isUpgrade = false;

    private String diamondUrl = null;

    private String propUrl = null;

    private String shopUrl = null;

    @SerializedName("level_up")
    public String up_strategy_url = null;

    /**
     * Public URL fields are read directly and take their keys from the annotations.
     * free_reward_url binds from "fj", while the private freeRewardUrl further down binds from its
     * own name.
     */
    @SerializedName("fj")
    public String free_reward_url = null;

    @SerializedName("aa")
    public String get_diamonds_url = null;

    @SerializedName("ab")
    public String buy_daoju_url = null;

    private String myCarPageUrl;

    @SerializedName("ac")
    public String shop_url = null;

    public String experienceBenefitUrl;

    private String familyId = null;

    private String familyIconUrl = null;

    private int familyNewMsgCount = 0;

    /**
     * With Object elements, Gson fills the list with generic values, such as maps for JSON objects
     * and doubles for numbers, rather than typed items.
     */
    private ArrayList<Object> orderList = null;

    private String actorWebUrl = null;

    private String freeRewardUrl = null;

    private String carUrl = null;

    public String familyName = null;

    public int familyMemberNum = 0;

    private boolean isCache;

    private int todayAllExperience;

    public String vipStoreUrl = null;

    private String giftLogUrl;
    @SerializedName("gfLabelList")
    private List<GfLabel> communityLabelList;

    @SerializedName("subscribeVipLevel")
    private int mSubscribeVipLevel = 0;
    private String charmValue;
    private String charmLevelTitle;
    private String charmIconUrl;
    private String charmBgColor;
    private String myBackPackUrl;
    /**
     * An int despite the "is" prefix, bound from key "isShowEnvelopeSwitch" and returned unchanged
     * by getShowEnvelopeSwitch. isOpenEnvelopeSwitch below works the same way through
     * getOpenEnvelopeSwitch.
     */
    private int isShowEnvelopeSwitch;
    private int isOpenEnvelopeSwitch;
    private String liveRoomPageUrl;
    private int playExperience;
    private int sendGiftExperience;
    private int songExperience;
    private String roomId;
    private String taskUrl;
    @SerializedName("storePage")
    private int storePage;
    public String dailyTaskUrl = null;


    @SerializedName("VIPGrade")
    private int mVIPGrade;
    @SerializedName("VIPGradeImg")
    private String mVIPGradeImg;
    @SerializedName("vipUrl")
    private String mVIPUrl;
    @SerializedName("vipIcon")
    private String mVIPIcon;
    @SerializedName("VIPIntroduceUrl")
    private String mVIPIntroduceUrl;

    @SerializedName("gfrz")
    public int mGfrz;

    @SerializedName("uIcon_zb")
    public String mUIcon_zb;
    @SerializedName("o")
    public String mCode;

    private String medalUrl;

    public void setUsrDesp(String usrDesp) {
        this.usrDesp = usrDesp;
    }

    public void setUsrGender(int usrGender) {
        this.usrGender = usrGender;
    }

    /**
     * Autoboxes the int, so the result is never null; it is 0 when the key is absent.
     */
    @Override
    public Integer getPositionMedal() {
        return this.positionMedal;
    }

    public int getShowEnvelopeSwitch() {
        return isShowEnvelopeSwitch;
    }

    public String getLiveRoomPageUrl() {
        return liveRoomPageUrl;
    }

    public int getMaxExValue() {
        return maxExValue;
    }

    public String getMyBackPackUrl() {
        return myBackPackUrl;
    }

    /**
     * Index of the item nextAchieve returns next; only nextAchieve reads or moves it.
     */
    private int achieveIndex = 0;
    // Returns the achievements one by one; after the last one it resets and returns null
    public Achieve nextAchieve() {
        // With two achievements, successive calls return the first, then the second, then null
        // (index back to 0), then the first again. A null list gives null on every call.
        if(achieveList != null && achieveIndex < achieveList.size()) {
            return achieveList.get(achieveIndex++);
        } else {
            achieveIndex = 0;
            return null;
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSubscribeVipLevel() {
        return mSubscribeVipLevel;
    }

    @Override
    public String getMedalUrl() {
        return this.medalUrl;
    }


    @Getter
    public static class Achieve {
        @SerializedName("tip")
        private String tip;
        @SerializedName("achieveImg")
        private String achieveImg;
        @SerializedName("achieveName")
        private String achieveName;
        @SerializedName("achieveTitle")
        private String achieveTitle;

        public String getTip() {
            return tip;
        }

        public String getAchieveImg() {
            return achieveImg;
        }

        public String getAchieveName() {
            return achieveName;
        }

        public String getAchieveTitle() {
            return achieveTitle;
        }
    }

    public int getAttendCnt() {
        return attendCnt;
    }

    public String getTaskUrl() {
        return taskUrl;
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

    public long getCoinNum() {
        return coinNum;
    }

    public List<GfLabel> getCommunityLabelList() {
        return communityLabelList;
    }

    @Override
    public boolean isFromCache() {
        return isCache;
    }

    public int getTodayAllExperience() {
        return todayAllExperience;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUsrDesp() {
        return usrDesp;
    }

    /**
     * The result is whatever HeroCommonManager.shouldSkipRecord returns for mSubscribeVipLevel.
     * That level is 0 unless key "subscribeVipLevel" or setSubscribeVipLevel supplies another one.
     */
    @Override
    public boolean isSubscribeVip() {
        return HeroCommonManager.shouldSkipRecord(mSubscribeVipLevel);
    }

    public int getUsrGender() {
        return usrGender;
    }

    public int getCurrEXValue() {
        return currEXValue;
    }

    public String getVipGradeImg() {
        return mVIPGradeImg;
    }

    public int getStorePage() {
        return storePage;
    }

    public String getVipIcon() {
        return mVIPIcon;
    }

    public long getDiamondNum() {
        return diamondNum;
    }

    public String getVipUrl() {
        return mVIPUrl;
    }

    public String getFamilyIconUrl() {
        return familyIconUrl;
    }

    /**
     * Checks only the list, not the cursor, so it stays true after nextAchieve has run past the
     * end and reset.
     */
    public boolean hasAchieve() {
        return achieveList != null && achieveList.size() > 0;
    }

    public void setAttendCnt(int attendCnt) {
        this.attendCnt = attendCnt;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setCoinNum(long coinNum) {
        this.coinNum = coinNum;
    }

    public int getFansCnt() {
        return fansCnt;
    }

    public void setDiamondNum(long diamondNum) {
        this.diamondNum = diamondNum;
    }

    public String getGiftLogUrl() {
        return giftLogUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSubscribeVipLevel(int subscribeVipLevel) {
        mSubscribeVipLevel = subscribeVipLevel;
    }

    /**
     * Stores whether this instance came from a cache; isFromCache returns the stored value.
     */
    @Override
    public void setFromCache(boolean cache) {
        isCache = cache;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public int getOpenEnvelopeSwitch() {
        return isOpenEnvelopeSwitch;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
