/*
 * Resolves a song version into a pair of song info and missing-part bits. Versions without an id
 * skip loading and report zero missing bits. Other versions load data by player type: a user
 * record tree, a song detail followed by a lyric lookup, lyric info passed through a validator, or
 * a local file handler. SongDetailLoader then turns the loaded data into the pair, using the
 * flags, refresh flag, quality and proxy.
 */
package song;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.daldatia.base.ApiException;

import gift2.GiftLocalFileHandler;
import app.chorus.Pair2;
import app.chorus.SongVersion;
import app.live.room.RoomMessageConsumer;
import app.audio3.SongFileUtils;

public final class SongVersionResolver implements Function {
    public final SongDownloadProxy proxy;
    public final boolean retry;
    public final int flags;
    public final boolean forceRefresh;
    public final int quality;

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        SongDownloadProxy songDownloadProxy = this.proxy;
        boolean retry = this.retry;
        int flags = this.flags;
        boolean forceRefresh = this.forceRefresh;
        int quality = this.quality;
        SongVersion songVersion = (SongVersion) obj;
        if (SongFileUtils.isNoIdSong(songVersion)) {
            // Zero bits send DownloadTaskBuilder straight to its no-download path.
            observable = Observable.just(new Pair2<>(songVersion.toRecord(), Integer.valueOf(0)));
        } else {
            Observable source;
            switch (songVersion.getPlayerInfo()) {
                case RECORD_NET:
                    // Network recordings and the detail-based types below are looked up by title
                    // rather than by song id.
                    source = songDownloadProxy.repository.getUserRecordTree(songVersion.getTitle()).map(new SongInfoMapper(songVersion));
                    break;
                case CHORUS:
                case USER_ACCOMPANIMENT:
                    source = songDownloadProxy.repository.getSongDetail(songVersion.getTitle()).flatMap(new RecordFileResolver(songDownloadProxy, retry, songVersion));
                    break;
                case SYSTEM:
                case YOUTUBE:
                    // Each item first goes through RoomMessageConsumer.VALIDATE_SONG_INFO; an
                    // exception thrown there ends the stream with an error before mapping.
                    source = songDownloadProxy.repository.getSongLrcInfo(songVersion.getSongId(), retry).doOnNext(RoomMessageConsumer.VALIDATE_SONG_INFO);
                    break;
                case LOCAL_SD:
                case LOCAL_PC:
                case RECORD_LOCAL:
                    source = Observable.just(songVersion).map(new GiftLocalFileHandler(songDownloadProxy));
                    break;
                default:
                    // Any type not listed fails with ApiException code 4007 before a request is
                    // made.
                    throw new ApiException(4007, ApiException.FALLBACK_MESSAGE);
            }
            observable = source.map(new SongDetailLoader(flags, songVersion, forceRefresh, quality, songDownloadProxy));
        }
        return observable;
    }

    public SongVersionResolver(SongDownloadProxy songDownloadProxy, boolean retry, int flags, boolean forceRefresh, int quality) {
        this.proxy = songDownloadProxy;
        this.retry = retry;
        this.flags = flags;
        this.forceRefresh = forceRefresh;
        this.quality = quality;
    }
}
