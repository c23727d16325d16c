/*
 * Ranking board parameterised by RankBoard with RankEntry as its element type. Each entry is read
 * from JSON keys a1 to a5 and uIcon_zb.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;

public class RankingList extends RankBoard<RankingList.RankEntry> {

    public static class RankEntry implements RankBoard.RankEntry {
        @SerializedName(value = "a1")
        private int mUserId;

        @SerializedName(value = "a2")
        private int mRank;

        @SerializedName(value = "a3")
        private String mHeadUrl;

        @SerializedName(value = "a4")
        private String mNickName;

        /**
         * The score is kept as the string received and is never parsed into a number.
         */
        @SerializedName(value = "a5")
        private String mScore;

        @SerializedName(value = "uIcon_zb")
        private String mUserIcon_zb;

        @Override
        public int getRank() {
            return mRank;
        }

        @Override
        public int getUserId() {
            return mUserId;
        }

        /**
         * Returns the same mUserId as getUserId, because the entry has no separate sub-user value.
         */
        @Override
        public int getSubUserId() {
            return mUserId;
        }

        public String getHeadUrl() {
            return mHeadUrl;
        }

        public String getNickName() {
            return mNickName;
        }

        public String getScore() {
            return mScore;
        }

        public String getUserIconZb() {
            return mUserIcon_zb;
        }



    }

}
