/*
 * After a successful code request, posts the response's message through the view model at custom
 * level 100.
 */
package app.signin

import app.chorus.BaseResponse2
import com.daldatia.base.RxMessage
import com.daldatia.page.signin.SignInViewModel

class SendEmailCodeSuccess(private val viewModel: SignInViewModel) {
    suspend operator fun invoke(response: BaseResponse2) {
        viewModel.postLevelMessage(
            RxMessage.RxMessageLevel.CustomLevel(100),
            response.mMessage
        )
    }
}
