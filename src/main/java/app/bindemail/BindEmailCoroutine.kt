/*
 * Starts the email binding request for the given email and code. The bind flow's responses are
 * wrapped as delegating results, and each result goes to BindEmailSaveCoroutine, which emits the
 * email and then runs the callback.
 */
package app.bindemail

import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.CoroutineScope

internal class BindEmailCoroutine(
    private val model: BindEmailViewModel,
    private val email: String,
    private val code: String,
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = model
        with(viewModel) {
            MapResultFlow(getModel().bindEmail(email, code)).collectSafety(onData = BindEmailSaveCoroutine(viewModel, email, callback))
        }
    }

}
