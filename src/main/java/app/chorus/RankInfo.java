/*
 * Generic Gson model of a ranking reply. It holds header fields such as totals, city, share links
 * and titles, plus the ranked entries under key a. The entries are typed by T, so subclasses can
 * widen each entry. RankUser holds one entry's user, rank, score and song fields. getLevelType
 * reports -1 when the reply carries none of the level details.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RankInfo<T extends RankInfo.RankUser> extends BaseResponse2 {
    /**
     * Mixes public and private fields; getters and setters exist only for the private ones.
     */
    public static class RankUser {
        @SerializedName("a2")
        public String mHeadUrl;
        @SerializedName("a3")
        public String mNickName;
        @SerializedName("a4")
        public String mRank;
        private int mRankNumInt;
        @SerializedName("a5")
        public String mScore;
        @SerializedName("a6")
        public int mNew;
        @SerializedName("a7")
        public String mSongName;
        @SerializedName("a8")
        private String mSingTime;
        @SerializedName("uIcon_zb")
        private String userIconZb1;

        @SerializedName("a1")
        public int mUserId;

        public int getRankNumInt() {
            return mRankNumInt;
        }

        public String getSingTime() {
            return mSingTime;
        }

        public String getUserIconZb() {
            return userIconZb1;
        }

        public void setRankNumInt(int rankNumInt) {
            mRankNumInt = rankNumInt;
        }

        public void setSingTime(String singTime) {
            mSingTime = singTime;
        }

        /**
         * The caller's own entry of a chorus rank is built from the reply's top level, which also
         * gives its record id, VIP level, charm level and level (KuroRepository.loadChorusRank).
         */
        @SerializedName("recordId")
        private String recordId;
        @SerializedName("vipLevel")
        private int vipLevel;
        @SerializedName("charmLevel")
        private String charmLevel;
        @SerializedName("level")
        private String level;
        /** The rank as shown (KuroAppUtils.formatRank of mRank); set after parsing. */
        private transient String rankText;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getCharmLevel() {
            return charmLevel;
        }

        public void setCharmLevel(String charmLevel) {
            this.charmLevel = charmLevel;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getRankText() {
            return rankText;
        }

        public void setRankText(String rankText) {
            this.rankText = rankText;
        }
    }

    @SerializedName("allRankNum")
    public String mAllRankNum;

    @SerializedName("allRankScore")
    public String mAllRankScore;

    @SerializedName("city")
    public String mCity;
    @SerializedName("curUserVersion")
    private String mCurUserVersion;

    @SerializedName("exp")
    public String mExp;
    @SerializedName("indexID")
    private int mIndexId;

    @SerializedName("level")
    private String mLevel;

    @SerializedName("level_type")
    private int mLevelType;

    /**
     * T decides which entry class Gson builds. T resolves when the declared type carries the
     * argument, as in the DefaultRankInfo and ChorusRankInfo subclasses.
     */
    @SerializedName("a")
    public List<T> mRanks;

    @SerializedName("maxOldRank")
    private int mMaxOldRank;

    @SerializedName("maxScore")
    private String mMaxScore;

    @SerializedName("month")
    private int mMonth;

    @SerializedName("rankNum")
    public String mRankNum;

    /**
     * Not annotated, so with default Gson naming it only matches a key spelled mRankNumInt.
     * Otherwise it stays 0 until code assigns it.
     */
    public int mRankNumInt;

    /**
     * Read from key r6000; it is the only header field here that has a setter.
     */
    @SerializedName("r6000")
    private int mRankPublic;

    @SerializedName("rankType")
    public int mRankType;

    @SerializedName("shareImgUrl")
    public String mShareImgUrl;

    @SerializedName("shareMessengerUrl")
    private String mShareMessengerUrl;

    @SerializedName("shareUrl")
    public String mShareUrl;

    @SerializedName("tip")
    private String mTip;

    @SerializedName("title1")
    public String mTitle1;

    @SerializedName("title2")
    public String mTitle2;

    @SerializedName("title3")
    public String mTitle3;

    public int getIndexId() {
        return mIndexId;
    }

    public String getLevel() {
        return mLevel;
    }

    public int getLevelType() {
        // Returns -1 only when all four details are absent: mMaxOldRank is 0 and mMaxScore, mLevel
        // and mTip are null. For example, a reply with only level_type 2 still gives -1, while
        // adding tip "x" makes it return 2.
        if (mMaxOldRank == 0 && mMaxScore == null && mLevel == null && mTip == null) {
            return -1;
        }
        return mLevelType;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getRankPublic() {
        return mRankPublic;
    }

    public String getShareMessengerUrl() {
        return mShareMessengerUrl;
    }

    public String getTip() {
        return mTip;
    }

    public void setRankPublic(int rankPublic) {
        mRankPublic = rankPublic;
    }
}
