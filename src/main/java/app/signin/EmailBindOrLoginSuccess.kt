package app.signin

import app.chorus.EmailLoginResult
import com.daldatia.base.RxMessage
import com.daldatia.page.signin.SignInViewModel

class EmailBindOrLoginSuccess(private val viewModel:SignInViewModel) {
    suspend operator fun invoke(response: EmailLoginResult) {
        // The server's message is posted at verbose level rather than shown as an error.
        viewModel.postLevelMessage(
            RxMessage.RxMessageLevel.VerboseLevel.INSTANCE,
            response.message
        )
        // An account the model signed in is handed to the dialog, as a phone sign-in's is.
        if (response.isSuccess && !response.isDataAvailable) response.toUserInfo()?.let { viewModel.login.postValue(it) }
    }
}
