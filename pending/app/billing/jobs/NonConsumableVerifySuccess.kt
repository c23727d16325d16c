/*
 * Handles a successful verification. When consumable is false it emits a Billing2 request event
 * carrying the product id and a localized message; otherwise it does nothing.
 */
package app.billing.jobs

import com.daldatia.page.billing.BillingV5
import com.lorvevo.app.kge.R

class NonConsumableVerifySuccess(
    private val consumable: Boolean,
    private val billing: BillingV5,
) : suspend (String) -> Unit {

    override suspend fun invoke(productId: String) {
        if (!consumable) {
            billing.requestEvents.emit(
                BillingEvent.Billing2(
                    productId,
                    billing.getErrorString(R.string.buy_diamond_ing_4)
                )
            )
        }
    }
}
