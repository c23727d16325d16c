/*
 * Gson reply with song entries under a and title entries under b; isCategorySwitchOn is true only
 * when categorySwitch equals 1.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SongInfoList extends BaseResponse2 {
    public static class SongTitleInfo {
        @SerializedName("b1")
        public String mTitle;

        @SerializedName("b2")
        public int mType;
    }

    public static class SongInfo {
        @SerializedName("a3")
        public String mCommand;
        @SerializedName("a4")
        public String mIconAddress;
        public int mIndex;
        @SerializedName("a1")
        public String mTitle;
        @SerializedName("a2")
        public String mTotalCount;
    }

    @SerializedName("a")
    public List<SongInfo> mSongInfo1s;

    @SerializedName("b")
    public List<SongTitleInfo> mSongInfo2s;

    private int categorySwitch;

    public boolean isCategorySwitchOn() {
        return 1 == categorySwitch;
    }
}
