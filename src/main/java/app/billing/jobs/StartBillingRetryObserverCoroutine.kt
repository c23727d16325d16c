/*
 * Loads the records stored for this device and sends them on pendingOrders, where
 * StartBillingRetryCoroutine2 collects them; nothing is sent when the lookup returns null.
 */
package app.billing.jobs

import com.daldatia.page.billing.BillingV5
import kotlinx.coroutines.CoroutineScope

class StartBillingRetryObserverCoroutine(private val billing: BillingV5) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val findByDeviceId = billing.repository.findByDeviceId(billing.deviceId)
        if (findByDeviceId != null) {
            billing.pendingOrders.send(findByDeviceId)
        }
    }
}
