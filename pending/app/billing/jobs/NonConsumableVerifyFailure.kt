/*
 * Handles a failed verification. When consumable is false it shows the user an error, and it
 * always asks for the purchase token to be retried.
 */
package app.billing.jobs

import com.daldatia.base.ApiException
import com.daldatia.page.billing.BillingV5
import com.lorvevo.app.kge.R

class NonConsumableVerifyFailure(
    private val consumable: Boolean,
    private val billing: BillingV5,
    private val purchaseToken: String?,
) : suspend (Throwable) -> Unit {

    override suspend fun invoke(throwable: Throwable) {
        if (!consumable) {
            billing.errorEvents.emit(
                ApiException(
                    4007,
                    billing.getErrorString(R.string.google_pay_error_8)
                )
            )
        }
        // This runs for both flag values, so a retry is requested even when no error was emitted.
        billing.launchRetry(purchaseToken)
    }
}
