package app.bindemail

import app.util.FlowUtil
import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Validates the email first, then flat-maps into either the email state load or the failed
 * response, and collects the result.
 */
internal class ValidateEmailCoroutine(
    private val model: BindEmailViewModel,
    private val email: String,
    private val callback: () -> Unit
) : suspend CoroutineScope.() -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        model.collectResult(
            FlowUtil.flatMap(
                model.view.validateEmail(email),
                ValidateEmailFlowCoroutine(model, email)
            ),
            ValidateEmailResultCoroutine(model, email, callback)
        )
    }

}
