/*
 * Handles a failed email bind or login. Code 20000 posts a fallback message, and any other code is
 * dispatched as an error state.
 */
package app.signin

import androidx.lifecycle.e0_2
import com.daldatia.base.ApiException
import com.daldatia.base.toAppException
import com.daldatia.page.signin.SignInViewModel

class EmailBindOrLoginError(private val viewModel: SignInViewModel) {
    suspend operator fun invoke(error: Throwable) {
        (error.toAppException()).apply {
            when (code) {
                20000 -> {
                    (viewModel.messageLiveData as? e0_2<String>)
                        ?.m(ApiException.ERROR_MESSAGES.orFallback(error.message, false))
                }
                else -> {
                    viewModel.dispatchError(viewModel.toErrorState(this))
                }
            }
        }
    }
}
