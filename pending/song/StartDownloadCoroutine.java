package song;

import com.daldatia.network.ResultKt;

import app.download.SongDownloadManager;
import app.chorus.KSongInfo;
import app.audio3.Logger2;

/**
 * Background job that reports a started download with the song id and play count.
 */
@vp.e_2(c = "com.daldatia.page.selrovex.songDownload.SongDownloadProxy$startDownload$4$1", f = "SongDownloadProxy.kt", l = {}, m = "invokeSuspend")
public final class StartDownloadCoroutine extends vp.i_2 implements bq.p_2 {
    public final KSongInfo song;

    public StartDownloadCoroutine(KSongInfo songInfo, tp.d_2<? super StartDownloadCoroutine> continuation) {
        super(2, (tp.d_2) continuation);
        this.song = songInfo;
    }

    @Override
    public final tp.d_2<pp.s_2> b(Object obj, tp.d_2<?> continuation) {
        return (tp.d_2<pp.s_2>) (tp.d_2) new StartDownloadCoroutine(this.song, (tp.d_2) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each call runs a fresh instance right away and returns Unit, so the report happens
        // inside this call.
        StartDownloadCoroutine coroutine = new StartDownloadCoroutine(this.song, (tp.d_2) obj2);
        pp.s_2 unit = pp.s_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object obj) {
        // Rethrows a failed resume result before doing any work.
        ResultKt.throwOnFailure(obj);
        if (Logger2.isEnabled()) {
            SongDownloadProxy.Helper helper = SongDownloadProxy.HELPER;
            Logger2.debug("sa.q", "DownloadSongTj: " + this.song.getSongName());
        }
        SongDownloadManager.reportDownload(this.song.getSongId(), this.song.getPlayCount());
        return pp.s_2.a;
    }
}
