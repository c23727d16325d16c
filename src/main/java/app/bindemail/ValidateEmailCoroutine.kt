/*
 * Validates an email in two stages. ValidateEmailFlowCoroutine turns each verifyEmail response
 * into a follow-up flow, and the items of that flow go to ValidateEmailResultCoroutine.
 */
package app.bindemail

import app.chorus.Response
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.CoroutineScope

internal class ValidateEmailCoroutine(
    private val model: BindEmailViewModel,
    private val email: String,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = model
        with(viewModel) {
            // flatMapConcat collects each follow-up flow to completion before it takes the next
            // verification response, so results arrive in order.
            getModel().verifyEmail(email)
                .flatMapConcat { ValidateEmailFlowCoroutine(viewModel, email)(it) as Flow<Response> }
                .collectSafety(onData = ValidateEmailResultCoroutine(viewModel, email, callback))
        }
    }

}
