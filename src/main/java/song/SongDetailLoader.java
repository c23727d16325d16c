/*
 * Reconciles a song detail fetched from the network with the locally held SongVersion and works
 * out what must be downloaded again. apply first rejects songs the overseas limit check forbids,
 * then prefills ids and type from the local item. With forceRefresh it resets sizes and versions,
 * inserts a record and copies the result back into the local item. Otherwise, for non-local songs,
 * it checks versions, files and sizes, builds a bit mask of changes and updates the stored record
 * when anything differs.
 */
package song;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import com.daldatia.base.ApiException;

import app.audio3.FileUtils;
import app.audio3.Logger2;
import app.audio3.ExtensionsKt;
import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;

import app.chorus.KSongInfo;
import app.chorus.LimitSongTypeInfo;
import app.chorus.LimitSongTypeSupplier;
import app.chorus.OverseasManager;
import app.chorus.Pair2;
import app.chorus.SongVersion;

import java.util.Collection;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 歌曲详细信息
 */
public final class SongDetailLoader implements Function {

    /**
     * Used only for the overseas alert lookup and the cache checks.
     */
    public final int flags;

    public final SongVersion songItem;

    public final boolean forceRefresh;

    /**
     * Bits 1 and 2 decide whether the lyric and audio versions come from the fetched detail; -1
     * skips that override entirely.
     */
    public final int requestFlags;

    public final SongDownloadProxy owner;

    public SongDetailLoader(int flags, SongVersion songItem,
                            boolean forceRefresh, int requestFlags,
                            SongDownloadProxy owner) {
        this.flags = flags;
        this.songItem = songItem;
        this.forceRefresh = forceRefresh;
        this.requestFlags = requestFlags;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        int changed = 0;
        boolean flagFollow = false;
        int flags = this.flags;
        SongVersion songItem = this.songItem;
        boolean forceRefresh = this.forceRefresh;
        int requestFlags = this.requestFlags;
        SongDownloadProxy owner = this.owner;
        KSongInfo songDetail = (KSongInfo) o;

        // The value is lazy, so the limit type is computed only when overseas mode is on, and the
        // second read reuses it.
        Lazy restrictType = LazyKt.lazy(new LimitSongTypeSupplier(songDetail));

        String alert;
        if (!OverseasManager.INSTANCE.isOverseasEnabled()
                || 0 == ((Number) restrictType.getValue()).intValue()) {
            alert = null;
        } else {
            ApiException.ErrorMessages errorMessages = ApiException.ERROR_MESSAGES;
            OverseasManager manager = OverseasManager.INSTANCE;
            LimitSongTypeInfo info = manager.getAlert(flags, ((Number) restrictType.getValue()).intValue());
            alert = errorMessages.orFallback(null != info ? info.getContent() : null, false);
        }

        // Throwing here stops the chain before any record is written or any file is deleted.
        if (null != alert)
            throw new ApiException(1028, alert);

        // 用本地歌曲信息预填充网络获取的歌曲详情
        songDetail.setId(songItem.getId());
        songDetail.setDownloadUserId(songItem.getDownloadUserId());
        songDetail.setInternalSongType(songItem.getInternalSongType());
        if (SongUtil.hasSongFlag(songItem)) {
            songDetail.setSongSrc(SongUtil.hasSongFlag(songItem) ? songItem.getNickName() : null);
        }
        if (forceRefresh) {
            if (songDetail.isBackupSong()) {
                songDetail.setFlag(Utils.orFlags(songItem.getFlag(), 1));
            }
            if (SongUtil.hasSongFlag(songItem)) {
                SongUtil.setSongFlag(songDetail, true);
            }

            if (SongType.YOUTUBE == songDetail.getInternalSongType()
                    && !songDetail.isBackupSong()) {
                songDetail.setSongSize(-1);
            } else
                songDetail.setSongSize(songDetail.getMp3Size());

            // 歌词大小
            Collection lrcList = songDetail.getLrcList();
            // Only the first two entries of the size list are used. For sizes 1200, 800 and 500,
            // the lyric size becomes 1200, the second lyric size becomes 800, and 500 is ignored.
            // Duration 4 or an empty list sets both sizes to -1.
            if (4 == songDetail.getDuration() || lrcList == null || lrcList.isEmpty()) {
                songDetail.setLrcSize(-1);
                songDetail.setLrc2Size(-1);
            } else {
                int index0 = 0;
                for (Object element : songDetail.getLrcSizeList()) {
                    if (index0 < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    } else {
                        final Integer value = (Integer) element;
                        switch (index0) {
                            case 0:
                                songDetail.setLrcSize((int) value);
                                break;
                            case 1:
                                songDetail.setLrc2Size((int) value);
                                break;
                        }
                    }
                    index0++;
                }
            }
            songDetail.setToneSize(-1);// 重置音调文件大小
            if (0 == songDetail.getLrcSettingSize()) {
                songDetail.setLrcSettingSize(-1);
            }

            songDetail.setVersion(songItem.getVersion());

            if (!SongUtil.INSTANCE.isLocalOrRecord(songDetail)) {
                String encodeIds = SongUtil.INSTANCE.generateLocalFileName(songDetail);
                songDetail.setLocalFileName(encodeIds);
            }

            songDetail.setSongInitialIndex(SongFileUtils.getPinYinIndex(songDetail.getSongName()));
            songDetail.setArtistIndex(SongFileUtils.getPinYinIndex(songDetail.getDisplaySinger()));
            songDetail.setDownloadTime(System.currentTimeMillis());
            songDetail.setKaraokeTime(songDetail.getDownloadTime());
            // 根据version Flags还原歌词和音频版本号
            if (-1 != requestFlags) {
                if (!Utils.hasFlags(requestFlags, 1)) {
                    songDetail.setLrcVersion(-10000);
                }

                if (!Utils.hasFlags(requestFlags, 2)) {
                    songDetail.setSongVersion(-10000);
                }
            }
            // Every item on this path is inserted. Only items that are neither local nor
            // recordings also get their flags computed and their version saved.
            owner.repository.insertRecord(songDetail);
            if (!SongUtil.INSTANCE.isLocalOrRecord(songItem)) {
                changed = Utils.orFlags(0, owner.getSongFlags(songDetail));
                Completable completable = owner.repository.saveSongVersion(songDetail);
                // The save, followed by the SongRefreshHandler post, is subscribed and left
                // running; apply does not wait for it to finish.
                ExtensionsKt.subscribeCompletableQuietly(completable.andThen(SongRefreshHandler.INSTANCE));
            }

            // Copying back keeps the caller's local item equal to what was just stored.
            songItem.copyFrom(songDetail);
        } else if (songItem.getInternalSongType() != SongType.LOCAL_SD
                && songItem.getInternalSongType() != SongType.LOCAL_PC
                && songItem.getInternalSongType() != SongType.RECORD_LOCAL) {
            // This branch runs only for songs that are not LOCAL_SD, LOCAL_PC or RECORD_LOCAL. For
            // those three types nothing beyond the prefill happens, and the mask stays 0.
            songDetail.copyBasicFrom(songItem);

            // Brings flag bit 1 in line with isBackupSong. A new backup gets its size, the bit and
            // a local file name, all mirrored into songItem. A song that is no longer a backup
            // loses its files and the bit, and flagFollow then forces a record update.
            if (songDetail.isBackupSong() && !Utils.hasFlags(songDetail.getFlag(), 1)) {
                songDetail.setSongSize(songDetail.getMp3Size());
                songDetail.setFlag(Utils.orFlags(songDetail.getFlag(), 1));
                String nameFile = songDetail.getLocalFileName();
                if (nameFile == null || nameFile.length() == 0) {
                    songDetail.setLocalFileName(SongUtil.INSTANCE.generateLocalFileName(songDetail));
                }
                songItem.setFlag(songDetail.getFlag());
                songItem.setSongSize(songDetail.getSongSize());
                songItem.setLocalFileName(songDetail.getLocalFileName());
            } else if (!songDetail.isBackupSong() && Utils.hasFlags(songDetail.getFlag(), 1)) {
                SongFileUtils.deleteSongFiles(songDetail, true, false, false, false);
                songDetail.setFlag(Utils.clearFlags(songDetail.getFlag(), 1));
                songItem.setFlag(songDetail.getFlag());
                songItem.setSongSize(-1);
                flagFollow = true;
            }

            // A YouTube song that is not a backup is skipped. Otherwise, an audio file with a
            // positive size gets bit 2 when its version differs or a file is missing, and its
            // downloaded size restarts at 0.
            if (SongType.YOUTUBE != songDetail.getInternalSongType() || songDetail.isBackupSong()) {
                if (songDetail.getSongSize() > 0 &&
                        (songItem.getSongVersion() != songDetail.getSongVersion() ||
                                songDetail.hasMissingSongFile())) {
                    changed = Utils.orFlags(0, 2);
                    songDetail.setSongDownloadedSize(0);
                }
            }

            boolean isDownloadingSuspend = false;
            // Lyrics are checked only when duration is not 4 and at least one lyric size is known.
            // The loop checks the first path against the lyric size and every later path against
            // the second lyric size; any zero flags the lyrics.
            if (4 != songDetail.getDuration() && ((songDetail.getLrcSize() >= 0 || songDetail.getLrc2Size() >= 0))) {
                if (songItem.getLrcVersion() != songDetail.getLrcVersion() ||
                        songDetail.hasMissingLrcFile()) {
                    isDownloadingSuspend = true;
                } else {
                    int index6 = 0;
                    for (int size = songDetail.getLrcAbsolutePaths().size(); index6 < size; ++index6) {
                        if ((0 < index6 ? songDetail.getLrc2Size() == 0 : songDetail.getLrcSize() == 0)) {
                            isDownloadingSuspend = true;
                            break;
                        }
                    }
                }
            }
            if (isDownloadingSuspend) {
                changed = Utils.orFlags(changed, 1);
                songDetail.setLrcDownloadedSize(0);
                songDetail.setLrc2DownloadedSize(0);
            }
            // Bit 64 marks a lyric setting file that has a size but no file at the song file path.
            if (songDetail.getLrcSettingSize() > 0 && !FileUtils.fileExists(SongFileUtils.getSongFilePath(songDetail))) {
                changed = Utils.orFlags(changed, 64);
                songDetail.setLrcSettingDownloadedSize(0);
            }
            if (songDetail.getSongChannelType() != songItem.getSongChannelType()) {
                changed = Utils.orFlags(changed, 4);
            }
            // When no part differs but the song is not cached for these flags, the owner's song
            // flags become the mask.
            if (0 == changed && !SongUtil.INSTANCE.isCached(songDetail, flags, -1)) {
                changed = owner.getSongFlags(songDetail);
            }
            if (0 == changed && !flagFollow) {
                // Even with nothing to download, a nonzero compareTo result still forces a record
                // update. A result of -3 also recomputes the pinyin indexes.
                int comparisonResult = songDetail.compareTo(songItem);
                if (Logger2.isLoggingEnabled()) {
                    StringBuilder sb = new StringBuilder("songDetail.compareTo(songItem): ");
                    sb.append(comparisonResult);
                    Logger2.logInfo("sa.q", sb.toString());
                }
                if (-3 == comparisonResult) {
                    songDetail.setSongInitialIndex(SongFileUtils.getPinYinIndex(songDetail.getSongName()));
                    songDetail.setArtistIndex(SongFileUtils.getPinYinIndex(songDetail.getDisplaySinger()));
                }
                if (0 != comparisonResult) {
                    flagFollow = true;
                }
            }

            if (0 != changed || flagFollow) {
                if (Utils.hasFlags(changed, 2, 1, 8, 64)) {
                    songDetail.setDownloadTime(System.currentTimeMillis());
                }
                // 根据version Flags还原歌词和音频版本号
                if (-1 != requestFlags) {
                    if (!Utils.hasFlags(requestFlags, 1)) {
                        songDetail.setLrcVersion(songItem.getLrcVersion());
                    }

                    if (!Utils.hasFlags(requestFlags, 2)) {
                        songDetail.setSongVersion(songItem.getSongVersion());
                    }
                }

                owner.repository.updateRecord(songDetail);
            }
        }
        if (Logger2.isLoggingEnabled()) {
            StringBuilder sb = new StringBuilder("prepareSongDetail: ");
            sb.append(songDetail);
            Logger2.logDebug("sa.q", sb.toString());
        }
        // Callers read the mask from mObj2. A 0 means no download was flagged, though the record
        // may still have been updated.
        Pair2<KSongInfo, Integer> pair = new Pair2<>();
        pair.mObj1 = songDetail;
        pair.mObj2 = changed;
        return pair;
    }
}
