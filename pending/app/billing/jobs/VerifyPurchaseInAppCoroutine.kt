/*
 * When showErrorSeq is false, emits a Billing2 request event with the token and a localized
 * string; otherwise it does nothing.
 */
package app.billing.jobs

import com.daldatia.page.billing.BillingV5
import com.lorvevo.app.kge.R

suspend fun VerifyPurchaseInAppCoroutine(showErrorSeq: Boolean, billing: BillingV5, purchaseToken: String) {
    if (!showErrorSeq) {
        billing.requestEvents.emit(BillingEvent.Billing2(purchaseToken, BillingV5.getErrorString(billing, R.string.buy_diamond_ing_2)))
    }
}
