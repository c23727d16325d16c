/*
 * Turns a song and its bit set of missing parts into queued downloads, or into a final step when
 * nothing is missing. With zero missing bits the flags decide: bit 1024 together with a nonzero
 * low nibble sends the song to server verification followed by SongVerifier; bit 512 fills in a
 * missing duration by decrypting the audio to a temp file and reading its metadata, then reports
 * play; otherwise the song passes through. With missing bits, each set bit becomes a DownloadTask
 * registered on the proxy, and a broadcast follows.
 */
package song;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import app.util.KuroAppUtils;
import android.media.MediaMetadataRetriever;

import com.daldatia.base.ApiException;
import com.daldatia.base.ApiService2;
import com.daldatia.network.DownloadTask;
import com.lorvevo.app.kge.context.HeroApplication;

import app.audio3.AppConfig;
import app.download.RecordManager;
import broadcast.SongBroadcast;
import app.chorus.KSongInfo;
import app.chorus.Pair2;
import check.RecordData;
import app.live.room.RoomModel;
import app.audio3.AudioFileUtils;
import app.audio3.FileUtils;
import app.audio3.ImageLoader;
import app.audio3.Logger2;
import app.audio3.RecordUtils;
import app.audio3.SongFileUtils;
import app.audio3.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import kotlinx.coroutines.GlobalScope;

public final class DownloadTaskBuilder implements Function {
    public final SongDownloadProxy proxy;
    public final boolean retry;
    public final int flags;

    @Override
    public final Object apply(Object obj) {
        boolean hasType;
        SongDownloadProxy songDownloadProxy = this.proxy;
        boolean retry = this.retry;
        int flags = this.flags;
        Pair2 pair2 = (Pair2) obj;
        KSongInfo kSongInfo = (KSongInfo) pair2.mObj1;
        Integer num = (Integer) pair2.mObj2;
        // Zero means every part is already present, so no task is queued and no broadcast is sent.
        if (num != null && num.intValue() == 0) {
            // nothing left to download: optionally verify the song or fill in its duration
            int typeBits = flags & 15;
            int check = 0;
            if (typeBits > 0) {
                hasType = true;
            } else {
                hasType = false;
            }
            if (hasType && 1024 == (flags & 1024)) {
                ApiService2 repository = songDownloadProxy.repository;
                String userId = songDownloadProxy.getDeviceKey();
                int roomId = RoomModel.companion.getRoomId();
                SongDownloadProxy.Companion helper = SongDownloadProxy.Companion;
                String songId = kSongInfo.getSongId();
                // A missing id is sent as "-1", the same value the download path uses to skip
                // background reporting.
                if (songId == null) {
                    songId = "-1";
                }
                String songName = kSongInfo.getSongName();
                // Verification replaces the rest of this branch, so the duration step and play
                // report below are skipped for this song.
                return repository.verifyAddBgm(userId, roomId, songId, songName, SongFileUtils.getSongSourceType(kSongInfo), helper.getNetRecordId(kSongInfo), helper.getLocalRecordId(kSongInfo)).flatMap(new SongVerifier(songDownloadProxy, kSongInfo));
            }
            if (typeBits > 0) {
                check = 1;
            }
            // Only with bit 512 does the song get a duration fill-in and a play report; without it
            // the song is emitted unchanged.
            if (check != 0 && 512 == (flags & 512)) {
                float songTime = Utils.parseFloatOrZero(kSongInfo.getSongTime());
                float duration = 0.0f;
                // Only a time that parses as zero is recomputed; a stored value such as "215.30"
                // is kept.
                if (songTime == 0.0f) {
                    check = 1;
                } else {
                    check = 0;
                }
                if (check != 0) {
                    SongType playerInfo = kSongInfo.getPlayerInfo();
                    SongType songType = SongType.YOUTUBE;
                    // One player type is never measured, so its zero time stays, but it still gets
                    // the play report below.
                    if (songType != playerInfo) {
                        try {
                            // Local recordings take their audio path from the cached record's mix
                            // path; with no cached record the path is set to null.
                            if (SongType.RECORD_LOCAL == kSongInfo.getPlayerInfo()) {
                                RecordData cachedRecord = RecordManager.getInstance().findCachedRecord(kSongInfo.getLocalFileName());
                                kSongInfo.setMp3AbsolutePath(cachedRecord == null ? null : cachedRecord.getMixPath());
                            }
                            String mp3AbsolutePath = kSongInfo.getMp3AbsolutePath();
                            StringBuilder builder = new StringBuilder();
                            builder.append(com.daldatia.base.CachePaths.INSTANCE.getLocalCacheDir());
                            builder.append("kr_mp3_");
                            String tempPath = builder.toString();
                            // The audio is decrypted into a fixed temp path in the local cache
                            // directory; when decryptFile returns false, the time is left as it
                            // was and nothing is deleted.
                            if (AudioFileUtils.decryptFile(mp3AbsolutePath, tempPath)) {
                                boolean initialized = AppConfig.initialized;
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                try {
                                    mediaMetadataRetriever.setDataSource(tempPath);
                                    // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, given
                                    // in milliseconds, so "215300" becomes 215.3 seconds.
                                    String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                                    if (extractMetadata != null) {
                                        duration = Integer.parseInt(extractMetadata) / 1000.0f;
                                    }
                                } catch (Exception ignored) {
                                    // duration stays 0 when the file can't be read
                                } finally {
                                    try {
                                        mediaMetadataRetriever.release();
                                    } catch (IOException ignored) {
                                    }
                                }
                                // Formatted with two decimals in the US locale, so the
                                // separator is a dot.
                                String format = String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(duration)}, 1));
                                // If reading the metadata failed, duration is still 0 and "0.00"
                                // is stored.
                                kSongInfo.setSongTime(format);
                                // The temp file is removed once the time is stored, because each
                                // song builds the same temp path.
                                FileUtils.deleteFile(tempPath);
                            }
                        } catch (Exception e) {
                            // Any exception in this block, including one from decryption, is
                            // logged and the time becomes "0", so the play report below still
                            // runs.
                            Logger2.logErrorWithThrowable("sa.q", "songTime error", e);
                            kSongInfo.setSongTime("0");
                        }
                    }
                }
                return songDownloadProxy.reportPlayEvent(kSongInfo);
            }
            return Observable.just(kSongInfo);
        }
        SongType playerInfo2 = kSongInfo.getPlayerInfo();
        // Only these five network types can be downloaded; any other type, including the local
        // ones, fails with ApiException code 4007.
        switch (playerInfo2) {
            case RECORD_NET:
            case CHORUS:
            case USER_ACCOMPANIMENT:
            case SYSTEM:
            case YOUTUBE:
                break;
            default:
                throw new ApiException(4007, ApiException.FALLBACK_MESSAGE);
        }
        if (SongType.SYSTEM == kSongInfo.getPlayerInfo() || SongType.YOUTUBE == kSongInfo.getPlayerInfo()) {
            // Songs whose id is "-1" are not reported; others launch StartDownloadCoroutine on
            // GlobalScope, and this chain does not wait for it.
            if (!"-1".equals(kSongInfo.getSongId())) {
                // report the download in the background
                kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new StartDownloadCoroutine(kSongInfo, null));
            }
        }
        // Bit 1 queues one task per lrc list entry and bit 2 queues the file from getMp3PathOrUrl;
        // this type registers each task as soon as it is built.
        if (SongType.YOUTUBE == kSongInfo.getPlayerInfo()) {
            if (Utils.hasFlags(num.intValue(), 1)) {
                int index = 0;
                for (Object item : kSongInfo.getLrcList()) {
                    int next = index + 1;
                    String lrcPath = (String) item;
                    // An entry gets a task only while both the cache key list and the size list
                    // have an element at its index, so three paths with two sizes queue two tasks
                    // without error.
                    if (index < SongFileUtils.getPartCacheKeys(kSongInfo).size() && index < kSongInfo.getLrcSizeList().size()) {
                        DownloadTask downloadTask = new DownloadTask(ImageLoader.joinUrl(KuroAppUtils.cdnIconBaseUrl, lrcPath), SongFileUtils.getSongDirectory(kSongInfo), SongFileUtils.getLrcFiles(kSongInfo).get(index));
                        downloadTask.tag = SongFileUtils.getPartCacheKeys(kSongInfo).get(index);
                        downloadTask.totalSize = kSongInfo.getLrcSizeList().get(index).intValue();
                        // Only these lyric tasks carry a DownloadCallback marker tied to the song
                        // and proxy.
                        downloadTask.marker = new DownloadCallback(kSongInfo, songDownloadProxy);
                        songDownloadProxy.recordDownloadTask(kSongInfo, downloadTask);
                    }
                    index = next;
                }
            }
            if (Utils.hasFlags(num.intValue(), 2)) {
                // Here the file is named by display id and gets a TitleUtils listener, while the
                // other branch names it by song file name and uses ShadowEncryptCallback.
                DownloadTask mp3Task = new DownloadTask(ImageLoader.joinUrl(KuroAppUtils.cdnBaseUrl, kSongInfo.getMp3PathOrUrl()), SongFileUtils.getSongBaseDir(kSongInfo), kSongInfo.getDisplayId());
                mp3Task.tag = SongFileUtils.getCacheKey10(kSongInfo);
                mp3Task.totalSize = kSongInfo.getMp3Size();
                mp3Task.mDownloadListener = new app.download3.TitleUtils(SongFileUtils.getSongFileName(kSongInfo));
                songDownloadProxy.recordDownloadTask(kSongInfo, mp3Task);
            }
        } else {
            int intValue = num.intValue();
            // Tasks are collected and registered only after all of them are built, so an exception
            // while building one registers none from this call.
            ArrayList arrayList = new ArrayList();
            if (Utils.hasFlags(intValue, 2)) {
                DownloadTask mp3Task = new DownloadTask(ImageLoader.joinUrl(KuroAppUtils.cdnBaseUrl, kSongInfo.getMp3PathOrUrl()), SongFileUtils.getSongBaseDir(kSongInfo), SongFileUtils.getSongFileName(kSongInfo));
                mp3Task.tag = SongFileUtils.getCacheKey10(kSongInfo);
                mp3Task.totalSize = kSongInfo.getMp3Size();
                mp3Task.mDownloadListener = new app.download3.ShadowEncryptCallback();
                arrayList.add(mp3Task);
            }
            if (Utils.hasFlags(intValue, 1)) {
                int size = kSongInfo.getLrcList().size();
                // Unlike the other branch, every lyric index must exist in the file, key and size
                // lists; a shorter list throws IndexOutOfBoundsException.
                for (int index = 0; index < size; index++) {
                    DownloadTask lrcTask = new DownloadTask(ImageLoader.joinUrl(KuroAppUtils.cdnIconBaseUrl, kSongInfo.getLrcList().get(index)), SongFileUtils.getSongDirectory(kSongInfo), SongFileUtils.getLrcFiles(kSongInfo).get(index));
                    lrcTask.tag = SongFileUtils.getPartCacheKeys(kSongInfo).get(index);
                    lrcTask.totalSize = kSongInfo.getLrcSizeList().get(index).intValue();
                    arrayList.add(lrcTask);
                }
            }
            if (Utils.hasFlags(intValue, 8)) {
                DownloadTask toneTask = new DownloadTask(kSongInfo.getToneUrl(), SongFileUtils.getSongCacheDir(kSongInfo), kSongInfo.getDisplayId());
                // The tag is the song id with "#t30" appended, e.g. "812#t30".
                toneTask.tag = kSongInfo.getId() + "#t30";
                toneTask.totalSize = kSongInfo.getToneSize();
                arrayList.add(toneTask);
            }
            if (Utils.hasFlags(intValue, 64)) {
                DownloadTask lrcSettingTask = new DownloadTask(kSongInfo.getLrcSettingUrl(), SongFileUtils.getSongRootDir(kSongInfo), kSongInfo.getDisplayId());
                lrcSettingTask.tag = SongFileUtils.getCacheKey40(kSongInfo);
                lrcSettingTask.totalSize = kSongInfo.getLrcSettingSize();
                arrayList.add(lrcSettingTask);
            }
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                DownloadTask task = (DownloadTask) iterator.next();
                songDownloadProxy.recordDownloadTask(kSongInfo, task);
            }
        }
        HeroApplication heroApplication = HeroApplication.instance;
        String id = kSongInfo.getId();
        // Sends code 3 when retrying and 2 otherwise, only after every task has been registered.
        SongBroadcast.send(heroApplication, id, retry ? 3 : 2);
        return Observable.just(kSongInfo);
    }

    public DownloadTaskBuilder(SongDownloadProxy songDownloadProxy, boolean retry, int flags) {
        this.proxy = songDownloadProxy;
        this.retry = retry;
        this.flags = flags;
    }
}
