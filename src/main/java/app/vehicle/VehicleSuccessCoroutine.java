/*
 * Coroutine body that asks the helper's play view to pause. It has no suspension points, so it
 * runs to completion in a single step and returns Unit.
 */
package app.vehicle;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.daldatia.page.vehicle.VehiclePlayHelper$PlayObserver$onSuccess$1", f = "VehicleBeans.kt", l = {}, m = "invokeSuspend")
/* compiled from: VehicleBeans.kt */
public final class VehicleSuccessCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final VehiclePlayHelper helper;

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so onPause is only called after a successful
        // resumption.
        ResultKt.throwOnFailure(obj);
        // With no play view attached, the pause request is dropped.
        VehiclePlayListener vehiclePlayListener = this.helper.getPlayView();
        if (vehiclePlayListener != null) {
            vehiclePlayListener.onPause();
        }
        return Unit.INSTANCE;
    }

    public VehicleSuccessCoroutine(VehiclePlayHelper vehiclePlayHelper, Continuation<? super VehicleSuccessCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.helper = vehiclePlayHelper;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VehicleSuccessCoroutine(this.helper, (Continuation) continuation);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // invoke builds a fresh instance through create and runs its body at once, with Unit as
        // the incoming result.
        return ((VehicleSuccessCoroutine) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
