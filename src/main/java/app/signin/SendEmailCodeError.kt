/*
 * Turns any send-code failure into an app exception and dispatches it as an error state.
 */
package app.signin

import com.daldatia.base.toAppException
import com.daldatia.page.signin.SignInViewModel

class SendEmailCodeError(private val viewModel: SignInViewModel) {
    suspend operator fun invoke(error: Throwable) {
        viewModel.dispatchError(viewModel.toErrorState(error.toAppException()))
    }
}
