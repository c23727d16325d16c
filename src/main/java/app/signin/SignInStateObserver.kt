/*
 * Collects the presenter's UI state and reconfigures the dialog for the destination on top. For
 * each state it sets the close icon and starts a transition chosen from the current and previous
 * destinations. It then adapts the texts and input fields to that screen and applies the
 * destination's constraint set, all inside the same delayed transition.
 */
package app.signin

import android.text.InputFilter
import android.text.InputType
import android.transition.ChangeScroll
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import androidx.core.view.updateLayoutParams
import app.audio3.Utils
import com.daldatia.page.signin.SignInInterface
import com.lorvevo.app.kge.R
import kotlinx.coroutines.flow.collectLatest

class SignInStateObserver(
    private val signInInterface: SignInInterface.SignInPresenterInterface,
    private val dialog: SignInDialog
) {

    suspend fun observe() {
        // collectLatest drops a pending state when a newer one arrives, but updateState never
        // suspends, so each update runs to completion.
        signInInterface.uiState.collectLatest { uiState ->
            updateState(uiState)
        }
    }

    private fun updateState(uiState: SignInUiState) {
        val binding = dialog.binding

        // The root screen shows a close icon, and deeper screens show a back arrow.
        binding.signInClose.setImageResource(if (uiState.isRoot) R.drawable.ic_close_2 else R.drawable.ic_arrow_left_1)

        val topDestId = uiState.topDestId
        val previousDest = uiState.previousDest
        // Returning to email login from email verification slides in from the end, and otherwise
        // scrolls; phone login scrolls only when coming from email login.
        val transition = when {
            topDestId == Destination(2) -> SignInDialog.FadeTransitionSet(if (previousDest == Destination(18)) Slide(
                Gravity.END
            ) else ChangeScroll())

            topDestId == Destination(1) -> SignInDialog.FadeTransitionSet(if (previousDest == Destination(2)) ChangeScroll() else Slide(
                Gravity.END
            ))

            topDestId == Destination(18) -> SignInDialog.FadeTransitionSet(Slide(Gravity.END))
            topDestId == Destination(17) -> SignInDialog.FadeTransitionSet(Slide(Gravity.END))
            else -> null
        }
        // This must come before the view changes below so they get animated; a null transition
        // falls back to the framework default.
        TransitionManager.beginDelayedTransition(dialog.rootLayout, transition)

        when {
            //邮箱登录界面
            topDestId == Destination(2) -> {
                binding.signInTitle.setText(R.string.email_login_0)
                binding.signInPhoneNumber.apply {
                    // Typed text survives the first display (previous destination null) and
                    // returns from navigation-type destinations.
                    if (previousDest != null && !previousDest.isNavigationType()) {
                        editableText.clear()
                    }
                    setPadding(0, paddingTop, paddingRight, paddingBottom)
                    setHint(R.string.email_login_2)
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                    filters = arrayOf(InputFilter.LengthFilter(50))
                }
            }
            //邮箱验证界面
            topDestId == Destination(18) -> {
                binding.signInCodeTitle.setText(R.string.email_login_4)
                binding.signInCodeHint.setText(R.string.email_login_5)
                dialog.tipsView.setText(R.string.sign_in_16)
                // Echoes the typed email as the account being verified.
                binding.signInAccount.text = binding.signInPhoneNumber.editableText
                binding.signInVerificationCode.apply {
                    text = ""
                    updateLayoutParams {
                        // The code field is six keyboardOffsetPx units wide here, against four on
                        // the phone screen.
                        width = dialog.keyboardOffsetPx * 6
                    }
                }
                // The countdown restarts every time this state is emitted.
                dialog.startCountDown()
            }
            //手机号验证界面
            topDestId == Destination(17) -> {
                binding.signInCodeTitle.setText(R.string.sign_in_14)
                binding.signInCodeHint.setText(R.string.sign_in_15)
                dialog.tipsView.setText(R.string.sign_in_16)
                binding.signInAccount.text = dialog.countryCode + binding.signInPhoneNumber.editableText
                binding.signInVerificationCode.apply {
                    text = ""
                    updateLayoutParams {
                        width = dialog.keyboardOffsetPx * 4
                    }
                }
                dialog.startCountDown()
            }
            //手机号登录界面
            topDestId == Destination(1) -> {
                binding.signInTitle.setText(R.string.sign_in_04)
                binding.signInPhoneNumber.apply {
                    //从手机号相关界面返回时保留已输入内容
                    if (previousDest != null && (previousDest.value and 0xF) != 1) {
                        editableText.clear()
                    }
                    // The 10dp left inset differs from email mode, which resets it to 0.
                    setPadding(Utils.dpToPx(dialog.requireContext(), 10f), paddingTop, paddingRight, paddingBottom)
                    setHint(R.string.unicom_please_input_phone)
                    inputType = InputType.TYPE_CLASS_PHONE
                    filters = arrayOf(InputFilter.LengthFilter(20))
                }
            }
        }

        // Destinations without an entry keep the current layout; applying it inside the open
        // transition animates the constraint change.
        dialog.constraintSets[topDestId]?.applyTo(dialog.rootLayout)
    }

}
