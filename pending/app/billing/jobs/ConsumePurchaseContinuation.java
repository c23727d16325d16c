/*
 * Holds the suspended state of a BillingV5 purchase-consume call, with a result slot, a state
 * counter and saved sku and purchase-token values, and re-enters BillingV5.consumePurchase with
 * itself when resumed.
 */
package app.billing.jobs;

import com.daldatia.page.billing.BillingV5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.daldatia.page.billing.BillingV5", f = "BillingV5.kt", l = {368}, m = "consumePurchaseInAppNonConsumable")
public final class ConsumePurchaseContinuation extends ContinuationImpl {
    public Object result;
    public int suspendState;
    public Object sku;
    public Object purchaseToken;

    public final BillingV5 billingV5;

    public ConsumePurchaseContinuation(
            BillingV5 billingV5,
            Continuation<? super ConsumePurchaseContinuation> subscriber
    ) {
        super((Continuation) subscriber);
        this.billingV5 = billingV5;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the high bit of the state counter so the re-entered method treats this object as a
        // resumption.
        suspendState |= Integer.MIN_VALUE;
        // Passes this object so consumePurchase continues from its saved state.
        return BillingV5.consumePurchase(billingV5, null, this);
    }
}
