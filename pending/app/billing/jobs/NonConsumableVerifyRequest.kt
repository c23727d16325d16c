/*
 * Verifies a non-consumable purchase on the server. For each emitted result it updates the stored
 * purchase status, consumes the purchase, then forwards the result with the user id.
 */
package app.billing.jobs

import com.daldatia.base.asFlow
import com.daldatia.page.billing.BillingV5
import kotlinx.coroutines.flow.collectLatest

class NonConsumableVerifyRequest(
    private val billing: BillingV5,
    private val userId: String?,
    private val productId: String?,
    private val purchaseToken: String?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        billing.repository.verifyNonConsumable(userId, productId, purchaseToken)
            .asFlow()
            .collectLatest {
                // collectLatest cancels this block if a newer value arrives, so the later steps
                // may not run for an earlier result.
                billing.repository.updatePurchaseStatus(purchaseToken, 3)
                billing.consumePurchase(purchaseToken)
                billing.handleBillingResult(it, userId)
            }
    }
}
