/*
 * Gson model of a chorus ranking reply. It reuses RankInfo's list and header fields and types each
 * entry as ChorusRankUser, which adds a second user's head url, nickname and user id under a11,
 * a10 and a9. It also reads one entry's keys a1 through a11 straight from the reply's top level.
 * That top-level copy offers only getters, while list entries can be changed through setters.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class ChorusRankInfo extends RankInfo<ChorusRankInfo.ChorusRankUser> {
    /**
     * Entry type for the mRanks list. Gson fills these three keys alongside RankUser's a1 to a8,
     * so one JSON object yields both users of an entry.
     */
    public static class ChorusRankUser extends RankUser {
        @SerializedName("a11")
        private String mHeadUrl2;

        @SerializedName("a10")
        private String mNickName2;
        @SerializedName("a9")
        private int mUserId2;

        public String getHeadUrl2() {
            return mHeadUrl2;
        }

        public String getNickName2() {
            return mNickName2;
        }

        public int getUserId2() {
            return mUserId2;
        }

        public void setHeadUrl2(String headUrl2) {
            mHeadUrl2 = headUrl2;
        }

        public void setNickName2(String nickName2) {
            mNickName2 = nickName2;
        }

        public void setUserId2(int userId2) {
            mUserId2 = userId2;
        }
    }

    /**
     * These keys repeat the entry layout of a1 to a11, but they are read from the reply's top
     * level rather than from inside the a list. A missing key leaves an int at 0 and a String at
     * null.
     */
    @SerializedName("a6")
    private int mNew;

    @SerializedName("a3")
    private String mNickName;

    @SerializedName("a4")
    private String mRank;

    @SerializedName("a5")
    private String mScore;

    @SerializedName("a8")
    private String mSingTime;

    @SerializedName("a7")
    private String mSongName;

    @SerializedName("a1")
    private int mUserId;

    @SerializedName("a2")
    private String mHeadUrl;

    @SerializedName("a10")
    private String mNickName2;

    @SerializedName("a9")
    private int mUserId2;

    @SerializedName("a11")
    private String mHeadUrl2;

    /**
     * Read as a float, unlike mScore, which stays a String, so a missing key yields 0.0f.
     */
    @SerializedName("chorusCalculatedScore")
    private float mChorusCalculatedScore;

    /** The caller's own record id, VIP level and charm level, beside the entry keys above. */
    @SerializedName("recordId")
    private String mRecordId;

    @SerializedName("vipLevel")
    private int mVipLevel;

    @SerializedName("charmLevel")
    private String mCharmLevel;

    public String getScore() {
        return mScore;
    }

    public String getSingTime() {
        return mSingTime;
    }

    public String getSongName() {
        return mSongName;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getUserId2() {
        return mUserId2;
    }

    public float getChorusCalculatedScore() {
        return mChorusCalculatedScore;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public String getHeadUrl2() {
        return mHeadUrl2;
    }

    public int getNew() {
        return mNew;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getNickName2() {
        return mNickName2;
    }

    public String getRank() {
        return mRank;
    }

    public String getRecordId() {
        return mRecordId;
    }

    public int getVipLevel() {
        return mVipLevel;
    }

    public String getCharmLevel() {
        return mCharmLevel;
    }

}
