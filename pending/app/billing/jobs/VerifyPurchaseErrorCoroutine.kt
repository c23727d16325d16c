/*
 * Emits a localized 4007 error unless showErrorSeq is true, then always hands the token to
 * launchRetry.
 */
package app.billing.jobs

import com.daldatia.base.ApiException
import com.daldatia.page.billing.BillingV5
import com.lorvevo.app.kge.R

suspend fun VerifyPurchaseErrorCoroutine(showErrorSeq: Boolean, billing: BillingV5, purchaseToken: String) {
    if (!showErrorSeq) {
        billing.errorEvents.emit(
            ApiException(4007, BillingV5.getErrorString(billing, R.string.google_pay_error_4))
        )
    }
    BillingV5.launchRetry(billing, purchaseToken)
}
