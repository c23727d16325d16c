/*
 * Sends the email and code to the sign-in model's emailBindOrLogin and passes the resulting flow
 * to collectFlow, which runs the matching error or success handler.
 */
package app.signin

import com.daldatia.page.signin.SignInInterface
import com.daldatia.page.signin.SignInViewModel

class EmailBindOrLoginCoroutine(
    private val viewModel:SignInViewModel,
    private val email: String,
    private val code: String
) {
    suspend fun execute() {
        viewModel.collectFlow(
            (viewModel.model as SignInInterface.SignInApi).emailBindOrLogin(
               email,code
            ),
            errorBlock = EmailBindOrLoginError(viewModel)::invoke,
            successBlock = EmailBindOrLoginSuccess(viewModel)::invoke
        )
    }
}
