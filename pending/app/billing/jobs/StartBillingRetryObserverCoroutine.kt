package app.billing.jobs

import com.daldatia.page.billing.BillingV5

suspend fun StartBillingRetryObserverCoroutine(billing: BillingV5) {
    // Queues every stored purchase for this device for retry; nothing is queued when the lookup
    // returns null.
    val findByDeviceId = billing.repository.findByDeviceId(billing.deviceId)
    if (findByDeviceId != null) {
        billing.purchasesFlow.send(findByDeviceId)
    }
}
