/*
 * Suspend lambda of three arguments that adds two integers and counts its calls in a shared
 * counter. Each invoke builds a fresh instance holding the two values and runs its body at once.
 * The body never suspends, so invoke returns the sum directly.
 */
package app.karaoke.compere;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "com.daldatia.page.live.room.karaoke.compere.KaraokeFragment$startDetectVolume$1", f = "KaraokeFragment.kt", l = {}, m = "invokeSuspend")
public final class DetectVolumeCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Shared with the creator, so the count carries across the fresh instances that invoke builds.
    public final Ref.IntRef detector;
    public int volumeLevel;
    public int micLevel;

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The first two arguments must be Numbers; they are narrowed to int, so 3.7 becomes 3.
        int intValue = ((Number) obj).intValue();
        int intValue2 = ((Number) obj2).intValue();
        Continuation continuation = (Continuation) obj3;
        DetectVolumeCoroutine detectVolumeCoroutine = new DetectVolumeCoroutine(this.detector, continuation);
        detectVolumeCoroutine.volumeLevel = intValue;
        detectVolumeCoroutine.micLevel = intValue2;
        return detectVolumeCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = this.volumeLevel;
        int i2 = this.micLevel;
        // One increment per call: three calls raise the count by three.
        this.detector.element++;
        // volumeLevel 40 and micLevel 25 give 65; the int addition wraps on overflow.
        return new Integer(i + i2);
    }

    public DetectVolumeCoroutine(Ref.IntRef intRef, Continuation<? super DetectVolumeCoroutine> continuation) {
        super(3, (Continuation) continuation);
        this.detector = intRef;
    }
}
