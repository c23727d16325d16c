/*
 * Runs as a coroutine body launched for BillingV5. It subscribes a kind-0 BillingObserver to the
 * login-state LiveData, and it fires that observer once at once when the LiveData has no value
 * yet. The body never suspends, so invoke runs it through and returns Unit.
 */
package app.billing.jobs;

import androidx.lifecycle.LiveData;

import com.daldatia.page.billing.BillingV5;

import app.audio3.LoginUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.daldatia.page.billing.BillingV5$startBillingRetry$1", f = "BillingV5.kt", l = {}, m = "invokeSuspend")
public final class StartBillingRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingV5 billingV5;

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for the given continuation and runs its body directly. This
        // works because the body finishes without suspending.
        StartBillingRetryCoroutine coroutine = new StartBillingRetryCoroutine(this.billingV5, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public StartBillingRetryCoroutine(BillingV5 billingV5, Continuation<? super StartBillingRetryCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.billingV5 = billingV5;
    }

    @Override
    public final Continuation<Unit> create(
            Object value,
            Continuation<?> continuation
    ) {
        StartBillingRetryCoroutine coroutine = new StartBillingRetryCoroutine(this.billingV5, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        BillingV5 billingV5 = this.billingV5;
        // Kind 0 makes the observer launch a BillingV5 coroutine on each change while logged in.
        BillingObserver observer = new BillingObserver(billingV5, 0);

        // Observe the login state and fire once right away when it has no value yet.
        LiveData hashLiveData = LoginUtil.featureLiveData;
        // observeForever has no lifecycle owner, so the observer stays subscribed until
        // removeObserver is called.
        hashLiveData.observeForever(observer);
        if (hashLiveData.getValue() == null) {
            // The 0 passed here is ignored by kind 0, and the call only triggers the login check.
            observer.onChanged(Integer.valueOf(0));
        }

        return Unit.INSTANCE;
    }

}
