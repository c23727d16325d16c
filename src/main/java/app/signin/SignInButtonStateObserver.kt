/*
 * Enables the submit button once the verification code reaches 6 characters when
 * Destination.isNavigationType(loginType) holds, otherwise 4, checked on each length change.
 */
package app.signin

import kotlinx.coroutines.flow.collectLatest

class SignInButtonStateObserver(private val dialog: SignInDialog) {
    suspend fun observe() {
        dialog.binding.signInVerificationCode.textLength().collectLatest { length ->
            dialog.binding.signInSubmit.isEnabled = (if (Destination.isNavigationType(dialog.loginType)) 6 else 4) <= length
        }
    }
}
