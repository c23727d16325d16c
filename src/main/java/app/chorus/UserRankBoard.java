/*
 * Rank board whose entries each hold a rank, a score and two user slots, each slot with an id,
 * head URL and nickname read from the d and e key groups.
 */
package app.chorus;

public class UserRankBoard extends RankBoard<UserRankBoard.UserRankEntry> {
    public static class UserRankEntry implements RankBoard.RankEntry {
        @com.google.gson.annotations.SerializedName("a1")
        private int mRank;

        @com.google.gson.annotations.SerializedName("d1")
        private int mUserId1;

        @com.google.gson.annotations.SerializedName("e1")
        private int mUserId2;

        @com.google.gson.annotations.SerializedName("d2")
        private String mHeadUrl1;

        @com.google.gson.annotations.SerializedName("e2")
        private String mHeadUrl2;

        @com.google.gson.annotations.SerializedName("d3")
        private String mNickName1;

        @com.google.gson.annotations.SerializedName("e3")
        private String mNickName2;

        @com.google.gson.annotations.SerializedName("a2")
        private String mScore;

        @com.google.gson.annotations.SerializedName("uIcon_zb")
        private String mUserIconZb1;

        @Override
        public int getRank() {
            return mRank;
        }

        @Override
        public int getUserId() {
            // The primary id comes from key d1; getSubUserId reads the second slot from e1.
            return mUserId1;
        }

        @Override
        public int getSubUserId() {
            return mUserId2;
        }

        public String getHeadUrl() {
            return mHeadUrl1;
        }

        /**
         * Returns the second slot's head URL from key e2; getBackupNickName likewise reads e3.
         */
        public String getBackupHeadUrl() {
            return mHeadUrl2;
        }

        public String getNickName() {
            return mNickName1;
        }

        public String getBackupNickName() {
            return mNickName2;
        }

        public String getScore() {
            // Kept as the string from key a2, with no numeric parsing.
            return mScore;
        }

        public String getUserIconZb() {
            return mUserIconZb1;
        }

        /**
         * Returns the same uIcon_zb value as getUserIconZb, because there is no second icon field.
         */
        public String getUserIconZbCopy() {
            return mUserIconZb1;
        }
    }
}
