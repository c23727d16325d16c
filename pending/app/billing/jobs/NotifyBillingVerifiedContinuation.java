/*
 * Holds the suspended state of BillingV5's verified-billing notification, with a result slot, a
 * state counter and saved billing, sku and state values, and re-enters
 * BillingV5.handleBillingResult with itself each time it resumes.
 */
package app.billing.jobs;

import com.daldatia.page.billing.BillingV5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.daldatia.page.billing.BillingV5", f = "BillingV5.kt", l = {383, 395, 402}, m = "notifyBillingVerified")
public final class NotifyBillingVerifiedContinuation extends ContinuationImpl {
    public Object result;
    public int suspendState;
    public Object billingV5;
    public Object sku;
    public Object state;

    public final BillingV5 billingV5_;

    public NotifyBillingVerifiedContinuation(
            BillingV5 billingV5,
            Continuation<? super NotifyBillingVerifiedContinuation> subscriber
    ) {
        super((Continuation) subscriber);
        this.billingV5_ = billingV5;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The high bit marks the state counter as a resumption.
        suspendState |= Integer.MIN_VALUE;
        // The two null arguments go with a resume, and this object carries the saved values.
        return BillingV5.handleBillingResult(billingV5_, null, null, this);
    }

}
