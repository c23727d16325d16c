package app.chorus;

import app.audio3.Utils;
import java.util.Collections;
import java.util.List;
import kj.c_2;

public class SongDetail extends BaseResponse2 implements SongTypeLimited {
    @c_2("limitSongType")
    private int limitSongType;

    @c_2("chorusChooseLrc")
    private int mChorusChooseLrc;

    @c_2("isGroupAcommSong")
    private int mGroupAcommSong;

    @c_2("isPieceSong")
    private int mIsPieceSong;

    @c_2("lrc_len")
    public int mLrcLen;

    @c_2("lrc_paths")
    private List<String> mLrcPaths;

    @c_2("lrc_setting_sizes")
    private int mLrcSettingSize;

    @c_2("lrc_setting_url")
    private String mLrcSettingUrl;

    @c_2("lrc_sizes")
    private List<Integer> mLrcSizes;

    @c_2("lrc_type")
    public int mLrcType;

    @c_2("lrc_url")
    public String mLrcUrl;

    @c_2("record_id")
    public String mRecordId;

    @c_2("record_len")
    public int mRecordLen;

    @c_2("record_url")
    public String mRecordUrl;

    @c_2("score")
    private float mScore;

    @c_2("song_id")
    public String mSongId;

    @c_2("tone_len")
    public int mToneLen;

    @c_2("tone_url")
    public String mToneUrl;

    public int getChorusLength() {
        // A zero mGroupAcommSong yields 0. Otherwise the length is mChorusChooseLrc plus 5, so 10
        // gives 15.
        return mGroupAcommSong == 0 ? 0 : mChorusChooseLrc + 5;
    }

    public List<String> getLrcPaths() {
        // Falls back to a one-item list of mLrcUrl when no paths were sent. That item may be null.
        return Utils.hasItems(mLrcPaths) ? mLrcPaths : Collections.singletonList(mLrcUrl);
    }

    public int getLrcSettingSize() {
        return mLrcSettingSize;
    }

    public String getLrcSettingUrl() {
        return mLrcSettingUrl;
    }

    public List<Integer> getLrcSizes() {
        // Falls back to a one-item list of mLrcLen, which keeps sizes aligned with the single-path
        // fallback of getLrcPaths.
        return Utils.hasItems(mLrcSizes) ? mLrcSizes : Collections.singletonList(mLrcLen);
    }

    public float getScore() {
        return mScore;
    }

    public boolean isPieceSong() {
        // Only the value 1 counts as a piece song. Any other value, including 0, is false.
        return 1 == mIsPieceSong;
    }

    @Override
    public int getLimitSongType() {
        return limitSongType;
    }
}
