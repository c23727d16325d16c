/*
 * Converts any throwable with toAppException and emits it on errorEvents.
 */
package app.billing.jobs

import com.daldatia.base.toAppException
import com.daldatia.page.billing.BillingV5

suspend fun RunSafetyErrorCoroutine(billing: BillingV5, error: Throwable) {
    billing.errorEvents.emit(error.toAppException())
}
