/*
 * Maps a song's playback details: record, tone and lyric URLs and lengths, lyric settings, a score
 * and several integer flags. The getters turn the flags into derived values. When the lyric lists
 * have no items, they fall back to the single lyric URL and length.
 */
package app.chorus;

import app.audio3.Utils;
import java.util.Collections;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SongDetail extends BaseResponse2 implements SongTypeLimited {
    @SerializedName("limitSongType")
    private int limitSongType;

    @SerializedName("chorusChooseLrc")
    private int mChorusChooseLrc;

    @SerializedName("isGroupAcommSong")
    private int mGroupAcommSong;

    @SerializedName("isPieceSong")
    private int mIsPieceSong;

    @SerializedName("lrc_len")
    public int mLrcLen;

    @SerializedName("lrc_paths")
    private List<String> mLrcPaths;

    @SerializedName("lrc_setting_sizes")
    private int mLrcSettingSize;

    @SerializedName("lrc_setting_url")
    private String mLrcSettingUrl;

    @SerializedName("lrc_sizes")
    private List<Integer> mLrcSizes;

    @SerializedName("lrc_type")
    public int mLrcType;

    @SerializedName("lrc_url")
    public String mLrcUrl;

    @SerializedName("record_id")
    public String mRecordId;

    @SerializedName("record_len")
    public int mRecordLen;

    @SerializedName("record_url")
    public String mRecordUrl;

    @SerializedName("score")
    private float mScore;

    @SerializedName("song_id")
    public String mSongId;

    @SerializedName("tone_len")
    public int mToneLen;

    @SerializedName("tone_url")
    public String mToneUrl;

    public int getChorusLength() {
        // The result is 0 when mGroupAcommSong is 0. Otherwise it is mChorusChooseLrc plus 5, so
        // 10 gives 15.
        return mGroupAcommSong == 0 ? 0 : mChorusChooseLrc + 5;
    }

    public List<String> getLrcPaths() {
        // Without items, the result is an immutable one-element list holding mLrcUrl, even when
        // mLrcUrl is null.
        return Utils.hasItems(mLrcPaths) ? mLrcPaths : Collections.singletonList(mLrcUrl);
    }

    public int getLrcSettingSize() {
        return mLrcSettingSize;
    }

    public String getLrcSettingUrl() {
        return mLrcSettingUrl;
    }

    public List<Integer> getLrcSizes() {
        // Sizes fall back the same way, to an immutable one-element list of mLrcLen, which is 0
        // unless it has been set.
        return Utils.hasItems(mLrcSizes) ? mLrcSizes : Collections.singletonList(mLrcLen);
    }

    public float getScore() {
        return mScore;
    }

    public boolean isPieceSong() {
        // Only 1 marks a piece song; every other value gives false.
        return 1 == mIsPieceSong;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }
}
