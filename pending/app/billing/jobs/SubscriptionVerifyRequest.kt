/*
 * Checks a subscription on the server using the token and user id. For each result it removes the
 * token from pending consumes, then forwards the result for handling.
 */
package app.billing.jobs

import com.daldatia.base.asFlow
import com.daldatia.page.billing.BillingV5
import kotlinx.coroutines.flow.collectLatest

class SubscriptionVerifyRequest(
    private val billing: BillingV5,
    private val purchaseToken: String?,
    private val userId: String?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        billing.repository.checkSubscription(purchaseToken, userId)
            .asFlow()
            .collectLatest {
                billing.removePendingConsume(purchaseToken)
                billing.handleBillingResult(it, userId)
            }
    }
}
