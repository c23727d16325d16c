/*
 * Given a song detail, fetches its lyric info from the repository, or uses an empty KSongInfo when
 * the song id is "-1" or "0", and maps the result through LorvaRoMapper together with the version
 * and detail.
 */
package song;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import app.chorus.KSongInfo;
import app.chorus.SongDetail;
import app.chorus.SongVersion;

public final class RecordFileResolver implements Function {
    public final SongDownloadProxy proxy;
    public final boolean retry;
    public final SongVersion version;

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        SongDownloadProxy songDownloadProxy = this.proxy;
        boolean retry = this.retry;
        SongVersion songVersion = this.version;
        SongDetail songDetail = (SongDetail) obj;
        // A null mSongId also goes to the repository, since equals is called on the literals.
        if ("-1".equals(songDetail.mSongId) || "0".equals(songDetail.mSongId)) {
            observable = Observable.just(new KSongInfo());
        } else {
            observable = songDownloadProxy.repository.getSongLrcInfo(songDetail.mSongId, retry);
        }
        return observable.map(new LorvaRoMapper(songVersion, songDetail));
    }

    public RecordFileResolver(SongDownloadProxy songDownloadProxy, boolean retry, SongVersion songVersion) {
        this.proxy = songDownloadProxy;
        this.retry = retry;
        this.version = songVersion;
    }
}
