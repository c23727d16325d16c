package app.audio3;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

import com.daldatia.base.CachePaths;
import kotlin.ResultKt;

import java.util.Iterator;

import util.PathUtils;

/**
 * Coroutine body that deletes the karaoke temp directory and the fixed temp files. Any failure is
 * logged and never propagated, so the launch always completes normally.
 */
@vp.e_2(c = "com.daldatia.utils.CommonManagerKt$cleanKaraokeTempFiles$1", f = "CommonManagerKt.kt", l = {}, m = "invokeSuspend")
public final class CleanKaraokeTempFilesJob extends vp.i_2 implements bq.p_2<Object, Object, Object> {
    public Object scope;

    public CleanKaraokeTempFilesJob(Continuation<? super CleanKaraokeTempFilesJob> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<pp.s_2> b(Object obj, Continuation<?> continuation) {
        CleanKaraokeTempFilesJob job = new CleanKaraokeTempFilesJob((Continuation) continuation);
        job.scope = obj;
        return (Continuation<pp.s_2>) (Continuation) job;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        CleanKaraokeTempFilesJob job = new CleanKaraokeTempFilesJob(continuation);
        job.scope = coroutineScope;
        pp.s_2 unit = pp.s_2.a;
        job.r(unit);
        return unit;
    }

    @Override
    public final Object r(Object obj) {
        up.a_2 suspended = up.a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Object result;
        try {
            // The directory goes first, then each loose temp file. One throw aborts the remaining
            // deletions, and the error is logged below.
            FileUtils.deleteDirectory(StoragePaths.getKaraokeTempDir());
            for (Iterator iterator = jq.l_2.s(new String[]{PathUtils.getRecordTempFile(), PathUtils.getAccompanyTempFile(), PathUtils.getMixTempFile(),
                    CachePaths.INSTANCE.getLocalCacheDir() + ".play_lrc_2_temp"}).iterator(); iterator.hasNext();) {
                String path = (String) iterator.next();
                FileUtils.deleteFile(path);
            }
            result = pp.s_2.a;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable error = pp.k_2.a(result);
        if (error != null) {
            Logger2.logErrorWithThrowable(HeroCommonManager.INSTANCE.className, "cleanKaraokeTempFiles", error);
        }
        return pp.s_2.a;
    }
}
