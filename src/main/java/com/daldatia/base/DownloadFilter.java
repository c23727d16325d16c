/*
 * Filters a song list down to the songs whose audio is locally available, and tests download tasks
 * for a status of 4. apply decides availability per song from its player type, checking the file
 * on disk, the record manager or the stored song version. Each unavailable song is removed from
 * BackgroundAccompanimentManager and left out of the result. The three shared instances hold no
 * state, so they all behave the same.
 */
package com.daldatia.base;

import com.daldatia.network.DownloadTask;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import java.util.ArrayList;
import java.util.List;

import app.audio3.FileUtils;
import app.audio3.SongUtil;
import app.chorus.SongVersion;
import app.data.SongInfo;
import app.download.RecordManager;
import app.karaoke.accompaniment.BackgroundAccompanimentManager;
import kotlin.jvm.internal.Intrinsics;
import song.SongType;

/**
 * The background music list's availability filter and the finished download predicate. (A Play
 * services task continuation that R8 merged into it stands in MergedLibraryConverter.)
 */
public final class DownloadFilter implements Predicate, Function
{
    public static final DownloadFilter REFRESH_MAPPER;

    public static final DownloadFilter DOWNLOAD_TASK_FILTER;

    public static final DownloadFilter ERROR_HANDLER;

    static {
        REFRESH_MAPPER = new DownloadFilter();
        DOWNLOAD_TASK_FILTER = new DownloadFilter();
        ERROR_HANDLER = new DownloadFilter();
    }

    @Override
    public Object apply(Object o)
    {
        final List list = (List)o;
        BackgroundAccompanimentManager manager = BackgroundAccompanimentManager.INSTANCE;
        Intrinsics.checkNotNullParameter(list, "l");
        // A new list is returned in the input order; an empty input gives an empty list and leaves
        // the manager untouched.
        List arrayList = new ArrayList();
        for(final SongInfo songInfo : (List<SongInfo>)list) {
            boolean isFileAvailable = false;
            // Runs on each song before the switch below reads its player type.
            SongUtil.INSTANCE.fixSongType(songInfo);
            final String f = songInfo.getId();
            Intrinsics.checkNotNullExpressionValue(f, "it.id");
            switch(songInfo.getPlayerInfo()) {
                case LOCAL_SD:
                case LOCAL_PC: {
                    isFileAvailable = FileUtils.fileExists(app.audio3.SongFileUtils.getSongFullPath(songInfo));
                    break;
                }
                case RECORD_LOCAL: {
                    final String b = songInfo.getDownloadUserId();
                    Intrinsics.checkNotNullExpressionValue(b, "it.downloadUserId");
                    boolean b2;
                    // A local record counts only when its downloadUserId is non-empty and the
                    // record manager has a record under the song's title. An empty id leaves the
                    // song unavailable even if such a record exists.
                    if (b.length() > 0) {
                        b2 = true;
                    } else {
                        b2 = false;
                    }
                    if (b2 && RecordManager.getInstance().hasRecordByLocalId(songInfo.getTitle())) {
                        isFileAvailable = true;
                        break;
                    }
                    break;
                }
                default: {
                    if (songInfo.getPlayerInfo() == SongType.RECORD_NET) {
                        final String b3 = songInfo.getDownloadUserId();
                        Intrinsics.checkNotNullExpressionValue(b3, "it.downloadUserId");
                        boolean b4;
                        if (b3.length() > 0) {
                            b4 = true;
                        } else {
                            b4 = false;
                        }
                        // A network record with an empty downloadUserId stops here as unavailable,
                        // skipping the repository lookup that other types fall through to.
                        if (!b4) {
                            break;
                        }
                    }
                    // Looked up by song id; this lookup serves every player type not handled by
                    // the cases above.
                    final SongVersion c = BackgroundAccompanimentManager.INSTANCE.getRepository().findRecord(f);
                    SongVersion songVersion;
                    // Copies the stored version's local file name, version and flag onto the song;
                    // a song without a stored version is treated as unavailable.
                    if (c != null) {
                        songInfo.setLocalFileName(c.getLocalFileName());
                        songInfo.setVersion(c.getVersion());
                        songInfo.setFlag(c.getFlag());
                        songVersion = c;
                    } else {
                        songVersion = null;
                    }
                    if (songVersion != null) {
                        isFileAvailable = true;
                        break;
                    }
                    break;
                }
            }
            // Removal is a side effect of mapping, so each unavailable song is dropped from the
            // manager on every pass, not only from the returned list.
            if (!isFileAvailable) {
                BackgroundAccompanimentManager.INSTANCE.removeSong(songInfo);
            }
            if(isFileAvailable)
                arrayList.add(songInfo);
        }
        return arrayList;
    }

    @Override
    public boolean test(Object o)
    {
        DownloadTask task = (DownloadTask) o;
        Intrinsics.checkNotNullParameter(task, "it");
        // True only for tasks whose status field equals 4; all other statuses are filtered out.
        return task.status == 4;
    }
}
