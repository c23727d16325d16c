/*
 * Gson model of a song record list under key h; each entry is read from keys h1 to h9 plus
 * limitSongType.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MySongRecordList extends BaseResponse2 {

    @SerializedName("h")
    private List<SongRecordItem> mList;

    /**
     * Returns the parsed list as is, so it is null when the reply has no h key.
     */
    public List<SongRecordItem> getList() {
        return mList;
    }

    public class SongRecordItem implements SongTypeLimited {
        @SerializedName("h4")
        private String mSongName;
        @SerializedName("h3")
        private String mUserHeadUrl;
        @SerializedName("h5")
        private String mUserName;

        @SerializedName("h1")
        private int mRecordId;
        @SerializedName("h2")
        private int mSongId;
        @SerializedName("h6")
        private int mQingChang;
        @SerializedName("h7")
        private int mDuet;
        @SerializedName("h8")
        private int mUserId;
        @SerializedName("h9")
        private int isDoubleTrack;
        @SerializedName("limitSongType")
        private int limitSongType;

        public int getRecordId() {
            return mRecordId;
        }

        public String getSongName() {
            return mSongName;
        }

        public String getUserHeadUrl() {
            return mUserHeadUrl;
        }

        public int getUserId() {
            return mUserId;
        }

        public String getUserName() {
            return mUserName;
        }

        /**
         * True only when h7 is exactly 1; any other value, including 0 from a missing key, gives
         * false.
         */
        public boolean isDuet() {
            return 1 == mDuet;
        }

        /**
         * Needs h6 equal to 1 and h9 not equal to 1. For example, h6=1 with h9=0 gives true, while
         * h6=1 with h9=1 gives false.
         */
        public boolean isLeadVocal() {
            return 1 == mQingChang && 1 != isDoubleTrack;
        }

        @Override
        public int getLimitSongType() {
            return limitSongType;
        }
    }

}
