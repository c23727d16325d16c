/*
 * The detail passed to apply is changed in place and returned. When the record file's song id is
 * "-1" or "0", or differs from the detail's own id, the detail is first rebuilt from the version,
 * with channel type, song version and lyric version set to 0. After that, in every case, the
 * owner, media URLs and sizes, lyric lists, tone and record fields are written over it.
 */
package song;

import app.audio3.Utils;

import app.chorus.KSongInfo;
import app.chorus.SongDetail;
import app.chorus.SongVersion;

import io.reactivex.functions.Function;
import java.util.Map;

/**
 * Fills the fetched song detail of a recording from its version and record file. (R8 had merged a
 * library continuation into this class as a second callback: it stands in
 * MergedRemoteConfigContinuation.)
 */
public final class LorvaRoMapper implements Function {
    /**
     * Both fields are typed Object and cast in apply, so version must be a SongVersion and
     * recordFileResult a SongDetail, or apply throws ClassCastException.
     */
    public final Object version;
    public final Object recordFileResult;

    public LorvaRoMapper(Object version, Object recordFileResult) {
        this.version = version;
        this.recordFileResult = recordFileResult;
    }

    @Override
    public Object apply(Object o) {
        SongVersion version = (SongVersion) this.version;
        SongDetail recordFileResult = (SongDetail) this.recordFileResult;
        KSongInfo songInfoDetail = (KSongInfo) o;
        // mSongId must not be null, because the third test calls equals on it.
        if ("-1".equals(recordFileResult.mSongId)
                || "0".equals(recordFileResult.mSongId)
                || !recordFileResult.mSongId.equals(songInfoDetail.getSongId())) {

            // This changes the version object itself, so the nickname stays as its singer for
            // every later reader, not just for copyFrom.
            if (Utils.isEmptyString(version.getSinger())) {
                version.setSinger(version.getNickName());
            }
            songInfoDetail.setCode("0");
            songInfoDetail.copyFrom(version);
            songInfoDetail.setSongChannelType(0);
            songInfoDetail.setSongVersion(0);
            songInfoDetail.setLrcVersion(0);
            songInfoDetail.setSongId(recordFileResult.mSongId);
        }
        songInfoDetail.setUserId(version.getUserId());
        songInfoDetail.setNickName(version.getNickName());

        songInfoDetail.setMp3PathOrUrl(recordFileResult.mRecordUrl);
        songInfoDetail.setMp3Size(recordFileResult.mRecordLen);
        songInfoDetail.setLrcPathOrUrl(recordFileResult.mLrcUrl);
        // The record file is changed too: a length of 0 or below becomes -1 (0 gives -1, while 350
        // stays 350).
        if (recordFileResult.mLrcLen <= 0) {
            recordFileResult.mLrcLen = -1;
        }
        songInfoDetail.setLrcSize(recordFileResult.mLrcLen);

        songInfoDetail.setLrcList(recordFileResult.getLrcPaths());
        songInfoDetail.setLrcSizeList(recordFileResult.getLrcSizes());

        // 原唱音调文件url和大小
        songInfoDetail.setToneUrl(recordFileResult.mToneUrl);
        // The tone size is always -1 here, whatever the record file holds.
        songInfoDetail.setToneSize(-1);

        songInfoDetail.setLrcSettingUrl(recordFileResult.getLrcSettingUrl());
        songInfoDetail.setLrcSettingSize(recordFileResult.getLrcSettingSize());
        songInfoDetail.setLrcType(recordFileResult.mLrcType);

        // ==================== 录音数据 ========================
        songInfoDetail.setRecordId(recordFileResult.mRecordId);

        // 合唱时长
        songInfoDetail.setDuet(recordFileResult.getChorusLength());
        // 原唱评分
        songInfoDetail.setOriginalScore(recordFileResult.getScore());

        // The new flag is built from the version's flag with bit 2 added, and it replaces whatever
        // flag the detail held.
        if (recordFileResult.isPieceSong()) {
            songInfoDetail.setFlag(Utils.orFlags(version.getFlag(), 2));
        }
        // 限制歌曲类型
        songInfoDetail.setLimitSongType(recordFileResult.getLimitSongType());
        return songInfoDetail;
    }
}
