/*
 * Unpacks a pair of song version and refresh flag, checks the version is present, and continues
 * the chain through SongVersionResolver with the stored proxy, retry choice, flags and mode.
 */
package song;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import app.chorus.SongVersion;

import java.util.Objects;

public final class SongItemFlow implements Function {
    public final SongDownloadProxy proxy;
    public final boolean retry;
    public final int flags;
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        SongDownloadProxy songDownloadProxy = this.proxy;
        boolean retry = this.retry;
        int flags = this.flags;
        int mode = this.mode;
        // PlayerStateBinder hands on a kotlin.Pair (the version, and whether it was not cached).
        kotlin.Pair<?, ?> pair = (kotlin.Pair<?, ?>) obj;
        SongVersion songVersion = (SongVersion) pair.getFirst();
        boolean forceRefresh = (Boolean) pair.getSecond();
        // A null version throws NullPointerException with "item is null", failing the stream
        // before any repository call.
        Objects.requireNonNull(songVersion, "item is null");
        // mode becomes SongVersionResolver's quality argument.
        return Observable.just(songVersion).flatMap(new SongVersionResolver(songDownloadProxy, retry, flags, forceRefresh, mode));
    }

    public SongItemFlow(SongDownloadProxy songDownloadProxy, boolean retry, int flags, int mode) {
        this.proxy = songDownloadProxy;
        this.retry = retry;
        this.flags = flags;
        this.mode = mode;
    }
}
