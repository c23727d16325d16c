package app.billing.jobs

import app.audio3.Logger2
import com.daldatia.page.billing.BillingV5
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

object StartBillingRetryCoroutine2 {
    suspend fun run(billing: BillingV5) {
        // Suspends until the channel closes; with receiveAsFlow, each queued list reaches only one
        // collector.
        billing.purchasesFlow.receiveAsFlow().collect(RetryCollector(billing))
    }

    // Retries each purchase after a per-product delay that grows by one second per attempt, capped near five minutes.
    private class RetryCollector(private val billing: BillingV5) :
        FlowCollector<List<BillingInfo>> {
        override suspend fun emit(value: List<BillingInfo>) {
            for (purchase: BillingInfo in value) {
                val skuId = purchase.sku
                // The first attempt for a product waits 5000 ms, and that delay is stored under
                // its sku.
                var delay = billing.pendingConsumes[skuId]
                if (delay == null) {
                    delay = 5000L
                    billing.pendingConsumes.put(skuId, delay)
                }
                var delayTime = delay
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(
                        billing.className,
                        "startBillingRetry $skuId delay: $delayTime"
                    )
                }
                kotlinx.coroutines.delay(delayTime)
                val pState = purchase.type
                // Type 3 is only consumed; any other type is re-sent to purchaseProduct, with type
                // 2 sent as a subscription.
                if (pState == 3) {
                    BillingV5.consumePurchase(billing, purchase.purchaseToken)
                } else {
                    val oId = purchase.orderId
                    val ptoken = purchase.purchaseToken
                    val isSub = pState == 2
                    billing.purchaseProduct(oId, skuId, ptoken, isSub, true)
                }
                // Grows the delay only while the sku is still pending, so a removed sku starts
                // again at 5000 ms. The delays run 5000, 6000, 7000 ms and so on, stopping at
                // 300000 ms.
                if (billing.pendingConsumes.containsKey(skuId)) {
                    if (delayTime < 300000) delayTime += 1000
                    billing.pendingConsumes.put(skuId, delayTime)
                }
            }
        }
    }
}
