package app.bindemail

import app.chorus.BaseResponse2
import com.daldatia.page.setup.bindemail.BindEmailViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Chooses the follow-up flow for a validation response; the result type stays Flow<*> because the
 * two branches differ.
 */
internal class ValidateEmailFlowCoroutine(
    private val model: BindEmailViewModel,
    private val email: String
) : suspend (BaseResponse2) -> Flow<*> {

    // A failed validation is passed on as a single mapped result instead of loading the email state.
    override suspend fun invoke(value: BaseResponse2) = if (value.isSuccess) {
        model.loadEmailState(email)
    } else {
        MapResultFlow(flowOf(value))
    }

}
