/*
 * Serializable chorus song entry whose public fields Gson fills from the short keys a1 to a11. The
 * song-type limit instead keeps a readable key, stays private and is reachable only through the
 * SongTypeLimited getter.
 */
package app.chorus;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ChorusSongItem implements Serializable, SongTypeLimited {

    @SerializedName("a1")
    public int mIdInt;
    @SerializedName("a2")
    public String mId;
    @SerializedName("a3")
    public String mBgPath;
    @SerializedName("a4")
    public int mSongId;
    @SerializedName("a5")
    public String mSongName;
    @SerializedName("a6")
    public int mTotal;
    @SerializedName("a7")
    public String mCreateDate;
    @SerializedName("a8")
    public String mUserId;
    @SerializedName("a9")
    public String mHeadPath;
    @SerializedName("a10")
    public String mChorusId;
    @SerializedName("a11")
    public String mNickName;
    /**
     * An absent key leaves the int at 0, so getLimitSongType then reports 0.
     */
    @SerializedName("limitSongType")
    private int limitSongType;
    @Override
    public int getLimitSongType() {
        return limitSongType;
    }
}
