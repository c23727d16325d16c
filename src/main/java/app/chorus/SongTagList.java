package app.chorus;

import app.data.SongInfo;
import java.util.List;
import kj.c_2;

public class SongTagList extends BaseResponse2 {
    /**
     * mSongs, mTagId and mType map to the keys "a", "g" and "t".
     */
    @c_2("a")
    public List<SongInfo> mSongs;

    @c_2("g")
    public String mTagId;

    @c_2("t")
    public int mType;
}
