/*
 * Starts a purchase flow only after the verification-code result is checked; a non-null error from
 * it is thrown, so startBillingFlow never runs.
 */
package app.billing.jobs

import android.app.Activity
import app.chorus.VerifyCodeResult
import com.daldatia.page.billing.BillingV5

suspend fun LaunchBillingFlowCoroutine(
    billing: BillingV5,
    activity: Activity,
    skuDetails: String,
    oldPurchase: String,
    resource: VerifyCodeResult,
) {
    // Only the error is checked, before verifyCode is read.
    val error = resource.errorOrNull()
    if (error != null) {
        throw error
    }
    val verifyCode = resource.verifyCode
    billing.startBillingFlow(activity, skuDetails, oldPurchase, verifyCode, false)
}
