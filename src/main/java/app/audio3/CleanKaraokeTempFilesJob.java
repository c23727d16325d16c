/*
 * Coroutine body that HeroCommonManager.cleanKaraokeTempFiles launches on the IO dispatcher to
 * delete karaoke temporary data. It removes the karaoke temp directory, then the temporary lyric,
 * MP3 and WAV playback files and one more lyric temp file in the local cache folder. create and
 * invoke each build a fresh job that holds the scope before invokeSuspend runs. Any throwable from
 * the deletions is caught and logged, so the job always finishes with Unit.
 */
package app.audio3;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

import com.daldatia.base.CachePaths;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;

import app.util.KuroAppUtils;
import app.util.StoragePaths;

@DebugMetadata(c = "com.daldatia.utils.CommonManagerKt$cleanKaraokeTempFiles$1", f = "CommonManagerKt.kt", l = {}, m = "invokeSuspend")
public final class CleanKaraokeTempFilesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // The coroutine scope handed in by create or invoke; invokeSuspend reads it back as a
    // CoroutineScope.
    public Object scope;

    public CleanKaraokeTempFilesJob(Continuation<? super CleanKaraokeTempFilesJob> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CleanKaraokeTempFilesJob job = new CleanKaraokeTempFilesJob((Continuation) continuation);
        job.scope = obj;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        CleanKaraokeTempFilesJob job = new CleanKaraokeTempFilesJob(continuation);
        job.scope = coroutineScope;
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the job is resumed with a failed result, before any file is
        // touched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Throwable error = null;
        // One try covers every deletion, so a throw while deleting the directory skips all the
        // single-file deletions after it.
        try {
            FileUtils.deleteDirectory(StoragePaths.getKaraokeTempDir());
            // The last path is the local cache directory string with the file name appended
            // directly; no separator is added here.
            for (Iterator iterator = CollectionsKt.listOf(new String[]{KuroAppUtils.getPlayLrcTempPath(), KuroAppUtils.getPlayMp3TempPath(), KuroAppUtils.getPlayWavTempPath(),
                    CachePaths.INSTANCE.getLocalCacheDir() + ".play_lrc_2_temp"}).iterator(); iterator.hasNext();) {
                String path = (String) iterator.next();
                FileUtils.deleteFile(path);
            }
        } catch (Throwable th) {
            error = th;
        }
        // Logged under HeroCommonManager's class name with the tag cleanKaraokeTempFiles; the job
        // still returns Unit, so the launching coroutine ends normally.
        if (error != null) {
            Logger2.logErrorWithThrowable(HeroCommonManager.INSTANCE.className, "cleanKaraokeTempFiles", error);
        }
        return Unit.INSTANCE;
    }
}
