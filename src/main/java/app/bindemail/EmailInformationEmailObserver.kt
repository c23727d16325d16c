/*
 * Collects the view model's event flow and writes each emitted string straight into the email text
 * view, building a new updater for every value, so an empty string clears the shown email.
 */
package app.bindemail

import kotlinx.coroutines.CoroutineScope

internal class EmailInformationEmailObserver(private val fragment: BindEmailInformationFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().eventFlow.collect { EmailTextUpdater(fragment)(it) }
    }

    class EmailTextUpdater(private val fragment: BindEmailInformationFragment) {

        suspend operator fun invoke(value: String) {
            fragment.binding.tvEmail.text = value
        }
    }
}
