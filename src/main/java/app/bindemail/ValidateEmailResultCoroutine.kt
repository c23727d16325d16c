/*
 * Receives each item of the validation sequence. A DeadlineResult has its deadline saved for the
 * email, and the callback runs after every item, whatever its type.
 */
package app.bindemail

import app.chorus.Response
import com.daldatia.page.setup.bindemail.BindEmailViewModel

internal class ValidateEmailResultCoroutine(
    private val model: BindEmailViewModel,
    private val email: String,
    private val callback: () -> Unit
) : suspend (Response) -> Unit {

    override suspend fun invoke(value: Response) {
        if (value is BindEmailViewModel.DeadlineResult) {
            model.saveEmailState(email, value.deadline)
        }
        callback()
    }

}
