/*
 * Asks the sign-in model to send a code to the given email and lets collectFlow route the result
 * to the send-code handlers.
 */
package app.signin

import com.daldatia.page.signin.SignInInterface
import com.daldatia.page.signin.SignInViewModel

class SendEmailCodeCoroutine(private val viewModel: SignInViewModel,private val email:String) {
    suspend fun execute() {
        viewModel.collectFlow(
            (viewModel.model as SignInInterface.SignInApi).sendEmailCode(email),
            errorBlock = SendEmailCodeError(viewModel)::invoke,
            successBlock = SendEmailCodeSuccess(viewModel)::invoke
        )
    }
}
