/*
 * Handles each delegating result from the bind request. It emits the bound email on the view
 * model's events, and the callback runs only after that emit returns.
 */
package app.bindemail

import com.daldatia.page.setup.bindemail.BindEmailViewModel

internal class BindEmailSaveCoroutine(
    private val model: BindEmailViewModel,
    private val email: String,
    private val callback: () -> Unit
) : suspend (BindEmailViewModel.DelegatingResult) -> Unit {

    override suspend operator fun invoke(it: BindEmailViewModel.DelegatingResult) {
        model.events.emit(email)
        callback()
    }

}
