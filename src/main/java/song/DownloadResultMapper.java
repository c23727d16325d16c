/*
 * Takes a pair of song info and the bit set of parts still to download, writes the song into a
 * one-element holder array, optionally narrows the bits with a mask, then passes the pair to
 * DownloadTaskBuilder, which either queues downloads or finishes the song.
 */
package song;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import app.chorus.KSongInfo;
import app.chorus.Pair2;

public final class DownloadResultMapper implements Function {
    public final KSongInfo[] resultHolder;
    public final int mask;
    public final SongDownloadProxy proxy;
    public final boolean retry;
    public final int flags;

    @Override
    public final Object apply(Object obj) {
        KSongInfo[] songInfoArr = this.resultHolder;
        int mask = this.mask;
        SongDownloadProxy songDownloadProxy = this.proxy;
        boolean retry = this.retry;
        int flags = this.flags;
        Pair2 pair2 = (Pair2) obj;
        // The holder lets the caller read the song after the chain runs; a null or empty array is
        // skipped.
        if (songInfoArr != null && songInfoArr.length > 0) {
            songInfoArr[0] = (KSongInfo) pair2.mObj1;
        }
        // A mask of -1 keeps every bit; otherwise the bits are ANDed, so pending 3 with mask 2
        // leaves 2.
        if (-1 != mask) {
            pair2.mObj2 = Integer.valueOf(mask & ((Number) pair2.mObj2).intValue());
        }
        return Observable.just(pair2).flatMap(new DownloadTaskBuilder(songDownloadProxy, retry, flags));
    }

    public DownloadResultMapper(KSongInfo[] resultHolder, int mask, SongDownloadProxy songDownloadProxy, boolean retry, int flags) {
        this.resultHolder = resultHolder;
        this.mask = mask;
        this.proxy = songDownloadProxy;
        this.retry = retry;
        this.flags = flags;
    }
}
