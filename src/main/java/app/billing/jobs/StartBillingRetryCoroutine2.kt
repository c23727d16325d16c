package app.billing.jobs

import app.audio3.Logger2
import com.daldatia.page.billing.BillingV5
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

object StartBillingRetryCoroutine2 {
    suspend fun run(billing: BillingV5) {
        // Suspends until the channel closes; with receiveAsFlow, each queued list reaches only one
        // collector.
        billing.pendingOrders.receiveAsFlow().collect(RetryCollector(billing))
    }

    // Retries each purchase after a per-product delay that grows by one second per attempt, capped near five minutes.
    private class RetryCollector(private val billing: BillingV5) :
        FlowCollector<List<BillingInfo>> {
        // The delays are kept here: BillingV5's pendingConsumes holds the time of each token whose
        // consume failed, which its first setup consumes again.
        private val delays = mutableMapOf<String, Long>()

        override suspend fun emit(value: List<BillingInfo>) {
            for (purchase: BillingInfo in value) {
                val skuId = purchase.sku
                // The first attempt for a product waits 5000 ms, and that delay is stored under
                // its sku.
                var delay = delays[skuId]
                if (delay == null) {
                    delay = 5000L
                    delays.put(skuId, delay)
                }
                var delayTime = delay
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logDebug(
                        billing.className,
                        "startBillingRetry $skuId delay: $delayTime"
                    )
                }
                kotlinx.coroutines.delay(delayTime)
                val pState = purchase.purchaseState
                // Type 3 is only consumed; any other type is verified again as a retry (verifyPurchase
                // tells a subscription by its product id; type 2's flag goes where it takes the
                // acknowledged flag, which it does not read).
                if (pState == 3) {
                    billing.consume(purchase.purchaseToken)
                } else {
                    val oId = purchase.userId
                    val ptoken = purchase.purchaseToken
                    val isSub = pState == 2
                    billing.verifyPurchase(oId, skuId, ptoken, isSub, true)
                }
                // The delays run 5000, 6000, 7000 ms and so on, stopping at 300000 ms.
                if (delayTime < 300000) delayTime += 1000
                delays.put(skuId, delayTime)
            }
        }
    }
}
