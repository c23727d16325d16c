/*
 * Copies one loaded bind status into the view model: registerType goes to the email input, email
 * is emitted on events, and explainPage goes to the code input.
 */
package app.bindemail

import app.chorus.EmailBindStatus
import com.daldatia.page.setup.bindemail.BindEmailViewModel

internal class EmailBindStatusResultCoroutine(
    private val model: BindEmailViewModel
) : suspend (EmailBindStatus) -> Unit {

    override suspend fun invoke(value: EmailBindStatus) {
        value.run {
            model.emailInput.value = registerType
            model.events.emit(email)
            model.codeInput.value = explainPage
        }
    }

}
