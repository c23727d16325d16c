package com.daldatia.base;

import app.audio3.SongFileUtils;
import app.audio3.SongUtil;
import app.audio3.Utils;
import app.chorus.SongVersion;
import app.data.SongInfo;
import app.download.RecordManager;
import check.RecordData;
import kotlin.jvm.internal.Intrinsics;
import song.SongType;
import io.reactivex.functions.Function;

/**
 * Mapper that fills in stored version, local path and local extra data on a song before passing
 * the same instance on.
 */
public final class SongEnrichMapper implements Function {
    public final AbstractRepository appModule;
    public final int flags;

    @Override
    public final Object apply(Object obj) {
        AbstractRepository appModule = this.appModule;
        int flags = this.flags;
        SongInfo songInfo = (SongInfo) obj;
        Intrinsics.checkNotNullParameter(appModule, "this$0");
        Intrinsics.checkNotNullParameter(songInfo, "it");
        // YouTube-share songs and skipped songs (those without an id) are returned untouched, with
        // no database lookup.
        if (SongType.YOUTUBE_SHARE != songInfo.getInternalSongType() && !SongFileUtils.isNoIdSong(songInfo)) {
            AppInfo appInfo = appModule.databaseModule;
            String id = songInfo.getId();
            Intrinsics.checkNotNullExpressionValue(id, "id");
            // The stored version is looked up by song id, and a missing row keeps whatever version
            // the song already had.
            SongVersion songVersion = ((SongStore) appInfo).database.getPitchModel().getMediaItemByKey(id);
            if (songVersion != null) {
                songInfo.copyBasicFrom(songVersion);
            }
            // Flag bit 1 asks for the local path and bit 2 for the local extra data; zero skips
            // both. The local path is the song's audio file (mp3AbsolutePath: a recording's play
            // path, else the song file); a song's extra data are its lyric files.
            if (flags != 0) {
                SongType songType = songInfo.getInternalSongType();
                switch (songType) {
                    case RECORD_LOCAL: {
                        // Local recordings take their path and extra data from the record manager,
                        // and a missing record leaves both unset.
                        RecordData record = RecordManager.getInstance().findRecordByCode(songInfo.getRecordKey());
                        if (record != null) {
                            if (Utils.hasFlags(flags, 1)) {
                                songInfo.setMp3AbsolutePath(SongUtil.INSTANCE.getPlayPath(record, appModule.databaseModule, null, false));
                            }
                            if (Utils.hasFlags(flags, 2)) {
                                songInfo.setLocalExtra(record.getExtra());
                            }
                        }
                        break;
                    }
                    default:
                        if (Utils.hasFlags(flags, 1)) {
                            songInfo.setMp3AbsolutePath(SongFileUtils.getSongFullPath(songInfo));
                        }
                        if (Utils.hasFlags(flags, 2)) {
                            songInfo.setLrcAbsolutePaths(SongFileUtils.collectSongFilePaths(songInfo, false));
                        }
                        break;
                }
            }
        }
        // The input object is changed in place and returned, never copied.
        return songInfo;
    }

    public SongEnrichMapper(AbstractRepository appModule, int flags) {
        this.appModule = appModule;
        this.flags = flags;
    }
}
