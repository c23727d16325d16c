/*
 * Loads the current email bind status and collects it safely. Each status value is passed to
 * EmailBindStatusResultCoroutine, which writes it into the view model.
 */
package app.bindemail

import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.CoroutineScope

internal class EmailBindStatusCoroutine(
    private val viewModel: BindEmailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            getModel().loadBindStatus().collectSafety(onData = EmailBindStatusResultCoroutine(viewModel))
        }
    }

}
