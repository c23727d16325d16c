/*
 * Maps a tag's song list together with its tag id and an integer type, extending BaseResponse2.
 */
package app.chorus;

import app.data.SongInfo;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SongTagList extends BaseResponse2 {
    @SerializedName("a")
    public List<SongInfo> mSongs;

    @SerializedName("g")
    public String mTagId;

    @SerializedName("t")
    public int mType;
}
