/*
 * Verifies an in-app purchase, branching on the consumable flag. When the flag is true, the token
 * goes straight to server verification. When it is false, the purchase is first consumed through
 * the Play Billing client, and the response code decides between verifying, clearing the pending
 * consume, or retrying. Both paths share onAcknowledged for the server check.
 */
package app.billing.jobs

import app.audio3.Logger2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.consumePurchase
import com.daldatia.base.AppRepository
import com.daldatia.base.asFlow
import com.daldatia.page.billing.BillingV5
import kotlinx.coroutines.flow.collectLatest

class VerifyInAppPurchase(
    private val billing: BillingV5,
    private val consumable: Boolean,
    private val purchaseToken: String?,
    private val productIdValue: String?,
    private val userIdValue: String?,
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (consumable) {
            onAcknowledged(
                billing.repository,
                billing,
                productIdValue,
                purchaseToken,
                userIdValue
            )
        } else {
            // The consume path needs a token; a null token throws IllegalArgumentException here
            // before any billing call.
            requireNotNull(purchaseToken) { "Purchase token must be set" }

            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            // consumePurchase is the billing-ktx suspend extension, so this waits for the Play
            // result without a callback.
            val billingResult =
                billing.billingClient.consumePurchase(consumeParams).billingResult
            // The check skips building the debug string when logging is off.
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug(
                    billing.className,
                    "verifyPurchaseInApp consumePurchase " + billingResult
                )
            }
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Consume success.
                    billing.repository.updatePurchaseStatus(purchaseToken, 2)
                    onAcknowledged(
                        billing.repository,
                        billing,
                        productIdValue,
                        purchaseToken,
                        userIdValue
                    )
                }

                // With ITEM_NOT_OWNED there is nothing to consume for this token, so it is only
                // removed from pending consumes and is not verified.
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                    // Mark order consume.
                    billing.removePendingConsume(purchaseToken)

                else ->
                    // Consume failed.
                    billing.launchRetry(purchaseToken)
            }
        }
    }

    companion object {

        /**
         * Verifies the purchase using the device id, product id and token. For each emitted result
         * it removes the pending consume before forwarding the result with the user id.
         */
        private suspend fun onAcknowledged(
            repository: AppRepository,
            billing: BillingV5,
            productId: String?,
            purchaseToken: String?,
            userId: String?,
        ) {
            repository.verifyPurchase(
                billing.getDeviceId(),
                productId,
                purchaseToken,
            ).asFlow()
                .collectLatest {
                    billing.removePendingConsume(purchaseToken)
                    billing.handleBillingResult(it, userId)
                }
        }
    }
}
