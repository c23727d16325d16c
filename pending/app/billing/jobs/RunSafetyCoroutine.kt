/*
 * Emits a Billing2 request event for the token with no message.
 */
package app.billing.jobs

import com.daldatia.page.billing.BillingV5

suspend fun RunSafetyCoroutine(billing: BillingV5, purchaseToken: String) {
    billing.requestEvents.emit(BillingEvent.Billing2(purchaseToken, null))
}
