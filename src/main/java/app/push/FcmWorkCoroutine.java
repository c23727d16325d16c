/*
 * Suspend body that PushManager.startFcmWork launches on its IO scope to record a push token. It
 * saves the token, plus a flag telling whether the token is non-empty, to GamePrefs, then uploads
 * device info for the current user id. Nothing in the body suspends, so a single invokeSuspend
 * call runs it to the end.
 */
package app.push;

import app.audio3.AppConfig;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;

import app.util.GamePrefs;

import kotlin.jvm.functions.Function2;

import com.android.billingclient.api.x_2;
import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.daldatia.push.PushManger$startFcmWork$1", f = "PushManger.kt", l = {}, m = "invokeSuspend")
public final class FcmWorkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;

    public FcmWorkCoroutine(String token, Continuation<? super FcmWorkCoroutine> cont) {
        super(2, (Continuation) cont);
        this.token = token;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the coroutine was resumed with a failure result, instead of running the
        // body.
        ResultKt.throwOnFailure(value);
        if (Logger2.isLoggingEnabled()) {
            x_2.c(new StringBuilder("startFcmWork "), token, "PushManger");
        }
        // The flag is true for any token of length one or more. A zero-length token is still
        // stored, with the flag false.
        GamePrefs.putBoolean2("KURO_OK_REG_GOOGLE_FCM_IS_SUCC", token.length() > 0);
        GamePrefs.putString2("KURO_OK_GOOGLE_FCM_TOKEN", token);
        HeroCommonManager.INSTANCE.uploadDeviceInfo(AppConfig.getUserId());
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> cont) {
        // Each start gets a fresh instance carrying the same token.
        return (Continuation<Unit>) (Continuation) new FcmWorkCoroutine(token, (Continuation) cont);
    }

    @Override
    public Object invoke(Object scope, Object cont) {
        // Runs the whole body at once on a new instance and returns Unit.
        FcmWorkCoroutine coroutine = new FcmWorkCoroutine(token, (Continuation) cont);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
