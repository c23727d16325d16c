/*
 * Runs as a coroutine body that logs the song name when logging is on and passes the song's id and
 * play count to SongDownloadManager. The body never suspends, so a launch runs it to completion in
 * one step.
 */
package song;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.download.SongDownloadManager;
import app.chorus.KSongInfo;
import app.audio3.Logger2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.daldatia.page.selrovex.songDownload.SongDownloadProxy$startDownload$4$1", f = "SongDownloadProxy.kt", l = {}, m = "invokeSuspend")
public final class StartDownloadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final KSongInfo song;

    public StartDownloadCoroutine(KSongInfo songInfo, Continuation<? super StartDownloadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.song = songInfo;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new StartDownloadCoroutine(this.song, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs its body at once,
        // returning Unit whatever the body returns.
        StartDownloadCoroutine coroutine = new StartDownloadCoroutine(this.song, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value holds a failure, so the body runs only on a successful
        // result.
        ResultKt.throwOnFailure(obj);
        if (Logger2.isLoggingEnabled()) {
            SongDownloadProxy.Companion helper = SongDownloadProxy.Companion;
            Logger2.logDebug("sa.q", "DownloadSongTj: " + this.song.getSongName());
        }
        SongDownloadManager.checkMeihuaSong(this.song.getSongId(), this.song.getPlayCount());
        return Unit.INSTANCE;
    }
}
