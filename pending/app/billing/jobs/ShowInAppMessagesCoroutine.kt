/*
 * Waits five seconds, then calls the billing client's v with the activity, parameters built from a
 * one-element set, and a ConfigFetchHandler on billing.
 */
package app.billing.jobs

import android.app.Activity
import app.room.setup.ConfigFetchHandler
import com.android.billingclient.api.k_2
import com.daldatia.page.billing.BillingV5
import kotlinx.coroutines.delay

suspend fun ShowInAppMessagesCoroutine(billing: BillingV5, activity: Activity) {
    // Cancelling the coroutine during this pause skips the client call.
    delay(5000L)
    val messageParams = k_2(HashSet<Int>().apply {
        add(2)
    }, null)
    billing.billingClient.v(
        activity,
        messageParams,
        ConfigFetchHandler(billing)
    )
}
