package app.billing.jobs

import com.daldatia.page.billing.BillingV5

/**
 * Looks up one stored purchase by order id and queues it for the retry loop; nothing is queued
 * when no purchase matches.
 */
suspend fun AddBillingRetryCoroutine(billing: BillingV5, orderId: String) {
    val findByOrderId = billing.repository.findByOrderId(orderId)
    if (findByOrderId != null) {
        // Wrapped in a list because pendingOrders carries lists of purchases.
        val list = listOf(findByOrderId)
        billing.pendingOrders.send(list)
    }
}
