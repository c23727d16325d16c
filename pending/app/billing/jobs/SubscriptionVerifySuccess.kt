/*
 * Handles a successful subscription verification. It emits a Billing2 request event with the
 * product id and a localized message only when subscription is false.
 */
package app.billing.jobs

import com.daldatia.page.billing.BillingV5
import com.lorvevo.app.kge.R

class SubscriptionVerifySuccess(
    private val subscription: Boolean,
    private val billing: BillingV5,
) : suspend (String) -> Unit {

    override suspend fun invoke(productId: String) {
        if (!subscription) {
            billing.requestEvents.emit(
                BillingEvent.Billing2(
                    productId,
                    billing.getErrorString(R.string.buy_diamond_ing_3)
                )
            )
        }
    }
}
