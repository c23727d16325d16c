package app.chorus;

public class UserRankBoard extends RankBoard<UserRankBoard.UserRankEntry> {
    /**
     * Fields ending in 1 hold the main user and those ending in 2 the secondary or backup values.
     */
    public static class UserRankEntry implements RankBoard.RankEntry {
        @kj.c_2("a1")
        private int mRank;

        @kj.c_2("d1")
        private int mUserId1;

        @kj.c_2("e1")
        private int mUserId2;

        @kj.c_2("d2")
        private String mHeadUrl1;

        @kj.c_2("e2")
        private String mHeadUrl2;

        @kj.c_2("d3")
        private String mNickName1;

        @kj.c_2("e3")
        private String mNickName2;

        @kj.c_2("a2")
        private String mScore;

        @kj.c_2("uIcon_zb")
        private String mUserIconZb1;

        @Override
        public int getRank() {
            return mRank;
        }

        @Override
        public int getUserId() {
            return mUserId1;
        }

        @Override
        public int getSubUserId() {
            return mUserId2;
        }

        public String getHeadUrl() {
            return mHeadUrl1;
        }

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
            return mScore;
        }

        public String getUserIconZb() {
            return mUserIconZb1;
        }

        /**
         * Returns the same field as getUserIconZb.
         */
        public String getUserIconZbCopy() {
            return mUserIconZb1;
        }
    }
}
