/*
 * Models a chorus song record read by Gson, where most fields accept a long name plus short
 * alternate keys, so several payload shapes fill the same object. toSongData copies the fields
 * into a new SongInfo, and getLimitSongType supplies the limit type that OverseasManager checks
 * read through SongTypeLimited. A SongInfo can be attached with setSong and is returned by both
 * getSongInfo and getSource.
 */
package app.chorus;

import app.data.SongInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SongInfo3 implements Serializable , ItemProvider, SongTypeLimited {

    /**
     * For example, a payload carrying ef or a5 instead of bg_path still fills mBgPath.
     */
    @SerializedName(value = "bg_path", alternate = {"ef", "a5"})
    public String mBgPath;
    @SerializedName(value = "chorus_id", alternate = {"ec", "a15"})
    public String mChorusId;
    @SerializedName(value = "create_date", alternate = {"eb", "a12"})
    public String mCreateDate;
    @SerializedName(value = "gender", alternate = {"e8", "a9"})
    public int mGender;
    @SerializedName(value = "head_path", alternate = {"e3", "a4"})
    public String mHeadPath;
    @SerializedName("id")
    public String mId;
    @SerializedName(value = "idint", alternate = {"a2", "e1"})
    public int mIdInt;
    @SerializedName(value = "lrc_len", alternate = "lrc_size")
    public int mLrcLen;
    @SerializedName(value = "lrc_type", alternate = {"ed", "a13"})
    public int mLrcType;
    @SerializedName(value = "lrc_url", alternate = "lrc_path")
    public String mLrcUrl;
    @SerializedName(value = "nick_name", alternate = {"e7", "a8"})
    public String mNickName;
    @SerializedName(value = "record_len", alternate = "record_size")
    public int mRecordLen;
    @Expose(serialize = false, deserialize = false)
    private SongInfo mSong;
    @SerializedName(value = "song_id", alternate = {"e6", "a7"})
    public int mSongId;
    @SerializedName(value = "song_name", alternate = {"e9", "a10"})
    public String mSongName;
    @SerializedName(value = "tone_len", alternate = "tone_size")
    public int mToneLen;
    @SerializedName(value = "tone_url", alternate = "tone_path")
    public String mToneUrl;
    @SerializedName(value = "total", alternate = {"ea", "a11"})
    public int mTotal;
    @SerializedName(value = "user_id", alternate = {"e2", "a3"})
    public String mUserId;

    @SerializedName("limitSongType")
    private int limitSongType;
    @SerializedName("limitSongType2")
    private int limitSongType2;

    /**
     * Numeric ids become strings, so mSongId 42 gives song id "42" and mIdInt gives the record id,
     * while mId is not copied. The nick name fills both the nick name and the singer, and the song
     * type is always 1.
     */
    public SongInfo toSongData() {
        SongInfo songData = new SongInfo();
        songData.setMp3PathOrUrl(this.mBgPath);
        songData.setLrcPathOrUrl(this.mLrcUrl);
        songData.setMp3Size(this.mRecordLen);
        songData.setLrcSize(this.mLrcLen);
        songData.setSongId(String.valueOf(this.mSongId));
        songData.setSongName(this.mSongName);
        songData.setIconPath(this.mHeadPath);
        songData.setLrcType(this.mLrcType);
        songData.setSongType(1);
        songData.setRecordId(String.valueOf(this.mIdInt));
        songData.setToneUrl(this.mToneUrl);
        songData.setToneSize(this.mToneLen);
        songData.setNickName(this.mNickName);
        songData.setSinger(this.mNickName);
        songData.setGender(String.valueOf(this.mGender));
        songData.setRecordDate(mCreateDate);
        songData.setUserId(mUserId);
        // Only limitSongType is carried over; limitSongType2 stays available through
        // getLimitSongType2 alone.
        songData.setLimitSongType(this.limitSongType);

        return songData;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }

    public int getLimitSongType2() {
        return limitSongType2;
    }

    public SongInfo getSongInfo() {
        return mSong;
    }

    public void setSong(SongInfo song) {
        mSong = song;
    }

    @Override
    public SongInfo getSource() {
        return mSong;
    }
}
