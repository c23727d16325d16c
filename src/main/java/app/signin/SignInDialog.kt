/*
 * Shows a full-screen sign-in dialog where the user types a phone number, or an account for the
 * navigation login type, passes a captcha, then enters a one-time code on an on-screen number pad.
 * Third-party buttons go through a ShareApi helper. A send request runs from the login button
 * through check and CaptchaDialog to onResult, which asks the presenter for a code. A reply with
 * code 100 in showSongList records the send time and calls showVerification, which starts the
 * countdown. The layout follows the presenter's uiState through the observers and the constraint
 * sets built here. The stored send timestamps feed getLastSentSeconds's 60-second window, which
 * decides whether a new code may be requested.
 */
package app.signin

import app.dialog2.KeyboardAwareFragment
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.daldatia.base.MvpFragment
import com.daldatia.base.RxMessage
import com.daldatia.page.signin.CountryCodeActivity
import com.daldatia.page.signin.SignInInterface
import com.daldatia.third.ThirdApiImpl
import com.daldatia.widget.NumKeyboardView
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity
import app.audio3.Toaster
import app.audio3.Utils
import app.audio3.NotchHelper
import app.audio3.LoginUtil
import app.audio3.launchInLifecycleOwnerScope
import app.databinding.DialogSignInBinding
import app.download3.ChatLinkListener
import app.util.ApiUrls
import app.util.GamePrefs
import app.widget.LinkSpan
import app.widget.ResultLauncher
import share2.AuthResult
import share2.LoginListener
import share2.Platform
import share2.ShareApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.max

class SignInDialog : MvpFragment<SignInInterface.SignInPresenterInterface>(),
    SignInInterface.SignInViewInterface,
    View.OnClickListener,
    CaptchaDialog.CaptchaResultListener,
    ChatLinkListener,
    NumKeyboardView.KeyListener,
    LoginListener {

    /**
     * Converted from 45.25 dp in onInitViews, so it is 0 until the views are initialised.
     */
    internal var keyboardOffsetPx = 0

    private var feature: Int? = null

    /** Set by LoginUtil's callers: run once the user has signed in through this dialog. */
    @JvmField
    var pageHandler: LoginUtil.LoginCallback? = null

    private var countdownJob: Job? = null

    /**
     * Phone-login send time, read from preferences when the dialog is constructed, so a running
     * 60-second window survives the dialog being closed and reopened.
     */
    private var lastSendTime = GamePrefs.getLong2("CONFIG_MAIN_003", 0L)

    /**
     * Default prefix sent with phone requests; onActivityResult replaces it with the
     * CountryCodeActivity result.
     */
    internal var countryCode: String = "+886"

    /**
     * Lazy so that intentLauncher, declared below, is already constructed when the helper is first
     * built in onInitViews and its auth launcher is assigned.
     */
    val thirdPartyHelper: ShareApi by lazy {
        ThirdApiImpl(null, this, this).apply {
            authLauncher = intentLauncher
        }
    }

    private val intentLauncher = ResultLauncher<IntentSenderRequest, ActivityResult>(this, ActivityResultContracts.StartIntentSenderForResult())

    internal lateinit var binding: DialogSignInBinding

    /**
     * Keyed by page; a LinkedHashMap keeps the sets in insertion order 1, 2, 0x11, 0x12.
     */
    internal val constraintSets: MutableMap<Destination, ConstraintSet> by lazy {
        LinkedHashMap<Destination, ConstraintSet>()
    }

    override fun getResolvedWidth(): Float = 1.0f

    override fun getResolvedHeight(): Float = 1.0f

    override fun onError(code: Int, message: String?) {
        Toaster.showError(requireContext(), "${getString(R.string.login_is_fail)}[$code]")
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_sign_in
    }

    override fun getDimAmount(): Float = 0.5f

    override fun isFloatingStyle(): Boolean {
        return false
    }

    override fun getWindowAnimations(): Int = R.style.pop_window_bottom_anim_style

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses go through BackKeyListener, so a back press steps back through the
        // presenter's pages before the dialog closes.
        dialog?.setOnKeyListener(BackKeyListener())
    }

    override fun onCancel() {
        Toaster.showToast(requireContext(), R.string.login_is_cancel)
    }

    private inner class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Down events are consumed without action, so handleBack runs once per press, on
                // the key's release.
                if (event.action != KeyEvent.ACTION_UP) {
                    return true
                }
                handleBack()
                return true
            }
            // Other keys return false, so the dialog's default key handling still applies to them.
            return false
        }
    }

    /** Signed in here or in the profile completion opened from here: the page that asked goes on and the dialog closes. */
    fun onSignedIn() {
        pageHandler?.onLoggedIn()
        dismiss()
    }

    override fun onPresenterAttached(viewModel: SignInInterface.SignInPresenterInterface) {
        LoginUtil.featureLiveData.observe(this) { featureApi ->
            feature = featureApi
        }
        viewModel.loginLiveData.observe(this) { onSignedIn() }
        viewModel.messageLiveData.observe(this) {
            showSongList(it)
        }
        viewModel.verifyLiveData.observe(this, home.EventObserver(this, 4))
        // The views follow the state (title, inputs, the verification screen) and the code's length.
        launchInLifecycleOwnerScope { SignInStateObserver(viewModel, this@SignInDialog).observe() }
        launchInLifecycleOwnerScope { SignInButtonStateObserver(this@SignInDialog).observe() }
        // Every uiState emission begins a delayed transition, so the layout changes the state
        // observer makes next are animated with fades.
        launchInLifecycleOwnerScope {
            viewModel.uiState.collect {
                TransitionManager.beginDelayedTransition(rootLayout, FadeTransitionSet())
            }
        }
        // If a code was sent less than a minute ago, the countdown resumes when the presenter
        // attaches instead of offering a resend.
        launchInLifecycleOwnerScope {
            if (getLastSentSeconds() in 1..60) {
                startCountDown()
            }
        }
    }

    override fun onInitViews() {
        binding = DialogSignInBinding.bind(contentView ?: error("get ViewBinding Root should called after onCreateView"))

        NotchHelper.offsetTopByInset(findViewById3(R.id.sign_in_background), resources.getDimensionPixelSize(R.dimen.top_bar_height))

        viewHelper.setOnClickListeners(this, R.id.sign_in_top, R.id.sign_in_close, R.id.sign_in_country_code,
            R.id.sign_in_phone_number_clear, R.id.sign_in_login, R.id.sign_in_fb, R.id.sign_in_line, R.id.sign_in_we_chat, R.id.sign_in_user_agreement, R.id.sign_in_privacy_policy,
            R.id.sign_in_cl3, R.id.sign_in_verification_login, R.id.sign_in_google, R.id.sign_in_email)

        // The flag is the negated install state, so the Line button is visible only when Line is
        // installed; WeChat is handled the same way.
        val line = !((thirdPartyHelper as ThirdApiImpl).lineInstalled.value as Boolean)
        val wxchat = !thirdPartyHelper.isWXAppInstalled
        viewHelper.setVisible(R.id.sign_in_line, !line)
        viewHelper.setVisible(R.id.sign_in_we_chat, !wxchat)

        // The clear button is shown only while the number field has text.
        phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                viewHelper.setVisible(R.id.sign_in_phone_number_clear, !s.isNullOrEmpty())
            }
        })

        findViewById3<NumKeyboardView?>(R.id.sign_in_verification_keyboard)?.listener = this
        tipsView.movementMethod = LinkMovementMethod.getInstance()
        tipsView.highlightColor = Color.TRANSPARENT

        binding.signInCl1.post {
            binding.signInCl1.requestLayout()
        }

        keyboardOffsetPx = Utils.dpToPx(requireContext(), 45.25f)

        // Each page's constraint set, which the state observer applies: the sign-in pages (1, 2)
        // show the account's input, their code pages (0x11, 0x12) the code's.
        for (page in intArrayOf(1, 2, 0x11, 0x12)) constraintSets[Destination(page)] = ConstraintSet().apply {
            // Each set starts from the inflated constraints, so the sets differ only in which of
            // the two containers is visible.
            clone(rootLayout)
            setVisibility(R.id.sign_in_cl1, if (page < 0x10) View.VISIBLE else View.GONE)
            setVisibility(R.id.sign_in_cl3, if (page < 0x10) View.GONE else View.VISIBLE)
        }

        binding.signInVerificationCode.post {
            binding.signInVerificationCode.requestFocus()
        }
    }

    override fun onCommand(view: View, command: String?) {
        when (command) {
            "cmd_resend" -> onResendClicked()
            "cmd_back" -> presenter.handleEvent(LoginEvent.Cancel.INSTANCE)
        }
    }

    override fun onCommandLongClick(view: View?, command: String?) {}

    private fun onResendClicked() {
        if (!check()) return
        // Hides the soft keyboard before any captcha or verification screen appears.
        KeyboardAwareFragment.hideKeyboard(this, null, 1, null)
        val time: Int = getLastSentSeconds()
        // While the 60-second window is open, no new code is requested and the verification step
        // is shown again. At 0, meaning no send or a send a minute or more ago, the captcha comes
        // first and its onResult sends the request.
        if (time in 1..60) {
            showVerification()
        } else {
            CaptchaDialog().apply {
                listener = this@SignInDialog
            }.showInManager(parentFragmentManager)
        }
    }

    internal val loginType: Int
        get() = presenter.uiState.value.loginType

    private val phoneInput: AppCompatEditText
        get() = binding.signInPhoneNumber

    internal val rootLayout: ConstraintLayout
        get() = binding.root as ConstraintLayout

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2010 is the request code used when opening CountryCodeActivity in onClick.
        if (requestCode == 2010 && resultCode == Activity.RESULT_OK && data != null) {
            val code = data.getStringExtra("country_code")
            if (code != null) {
                countryCode = code
                viewHelper.setText(R.id.sign_in_country_code, code)
            }
        }
        // Every result, including the country-code one, is also passed to the third-party helper.
        thirdPartyHelper.onActivityResult(requestCode, resultCode, data)
    }

    private fun getVerifyCode1(): String {
        return binding.signInVerificationCode.text.toString()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sign_in_top -> {
                dismiss()
            }
            R.id.sign_in_close -> {
                handleBack()
            }
            R.id.sign_in_country_code -> {
                val intent = Intent(activity, CountryCodeActivity::class.java)
                startActivityForResult(intent, 2010)
            }
            R.id.sign_in_phone_number_clear -> {
                phoneInput.editableText.clear()
            }
            R.id.sign_in_login -> {
                onResendClicked()
            }
            R.id.sign_in_fb, R.id.sign_in_line, R.id.sign_in_google, R.id.sign_in_we_chat -> {
                SignInTypeLambda(this).invoke(view!!.id)
            }
            R.id.sign_in_user_agreement, R.id.sign_in_privacy_policy -> {
                val intent = Intent(activity, WebViewOfBrowseActivity::class.java)
                val url = if (R.id.sign_in_user_agreement == view!!.id) ApiUrls.USER_AGREEMENT_URL else ApiUrls.PRIVACY_POLICY_URL
                intent.putExtra("key_url", url)
                intent.putExtra("key_ui_type", if (R.id.sign_in_user_agreement == view.id) 4 else 16)
                startActivity(intent)
            }
            R.id.sign_in_verification_login -> {
                if (getVerifyCode1().isEmpty())
                    Toaster.showToast(requireContext(), R.string.unicom_input_verify_code)
                else if (Destination.isNavigationType(loginType)) {
                    presenter.handleEvent(LoginEvent.EmailCode(phoneInput.editableText.toString(), getVerifyCode1()))
                } else {
                    presenter.verifyCode(phoneInput.editableText.toString(), countryCode, getVerifyCode1())
                }
            }
            R.id.sign_in_email -> {
                // Passes 2, the same value as one of the sign-in page keys.
                presenter.handleEvent(LoginEvent.ErrorCode(2, null))
            }
        }
    }

    override fun showSongList(rxMessage: RxMessage) {
        val code = (rxMessage.level as? RxMessage.RxMessageLevel.CustomLevel)?.priority
        // Code 100 is treated as "code sent": the send time is recorded before showVerification,
        // so the countdown started there reads the new timestamp. Any other code, or a message
        // whose level is not a custom one, goes to the generic handler.
        if (code != 100) {
            super.showSongList(rxMessage)
        } else {
            Toaster.showToast(activity, rxMessage.message)
            if (Destination.isNavigationType(loginType)) {
                // The navigation type's send time lives only in the companion field, in memory;
                // the phone send time is also saved to preferences.
                lastSentMillis = SystemClock.uptimeMillis()
            } else {
                lastSendTime = SystemClock.uptimeMillis()
                GamePrefs.putLong2("CONFIG_MAIN_003", lastSendTime)
            }
            showVerification()
        }
    }

    private fun showVerification() {
        // When the current login type already has bit 0x10 set, only the countdown restarts.
        // Otherwise the presenter gets ErrorCode 18 (0x12) for the navigation type or 17 (0x11)
        // for phone, matching the code pages' keys.
        if ((loginType and 0x10) == 16) {
            startCountDown()
        } else {
            presenter.handleEvent(LoginEvent.ErrorCode(if (Destination.isNavigationType(loginType)) 18 else 17, null))
        }
    }

    override fun onResult(confirmed: Boolean?) {
        // A dismissed or cancelled captcha, or an empty account field, sends nothing. On success
        // the old code is cleared before a new one is requested.
        if (true == confirmed && check()) {
            binding.signInVerificationCode.text = ""
            if (Destination.isNavigationType(loginType)) {
                presenter.handleEvent(LoginEvent.EmailOnly(phoneInput.editableText.toString()))
            } else {
                presenter.requestVerificationCode(phoneInput.editableText.toString(), countryCode)
            }
        }
    }

    private fun check(): Boolean {
        // Shows a toast worded for the current login type when the account field is empty, and
        // returns whether sending may go on.
        val empty = phoneInput.editableText.isNullOrEmpty()
        if (empty)
            Toaster.showToast(requireContext(), if (Destination.isNavigationType(loginType)) R.string.email_login_3 else R.string.unicom_please_input_phone)
        return !empty
    }

    override fun onKey(key: Int) {
        // Key codes 7 to 16 become digits 0 to 9, the same values as KeyEvent.KEYCODE_0 to
        // KEYCODE_9. Any other key deletes the last character, and on an empty field dropLast
        // leaves it empty.
        val any = when (key) {
            7 -> "0"
            8 -> "1"
            9 -> "2"
            10 -> "3"
            11 -> "4"
            12 -> "5"
            13 -> "6"
            14 -> "7"
            15 -> "8"
            16 -> "9"
            else -> {
                binding.signInVerificationCode.text = binding.signInVerificationCode.text.dropLast(1)
                return
            }
        }
        // The code is capped at 6 digits for the navigation type and 4 for phone; digits past the
        // cap are ignored.
        if (binding.signInVerificationCode.text.length < if (Destination.isNavigationType(loginType)) 6 else 4) {
            binding.signInVerificationCode.text = "${binding.signInVerificationCode.text}$any"
        }
    }

    internal val tipsView: AppCompatTextView
        get() = binding.signInVerificationTips

    override fun onLogin(type: Platform, result: AuthResult) {
        presenter.loginWithThirdParty(type, result.id, result)
    }

    /**
     * Gives the seconds left in the 60-second resend window, from 60 down to 0. For example, a
     * send 15,500 ms ago leaves 44,500 ms, truncated to 44. A send 70 s ago gives a negative
     * value, clamped to 0, and so does a default of 0 once uptime passes a minute.
     */
    fun getLastSentSeconds(sentTime: Long = if (Destination.isNavigationType(loginType)) lastSentMillis else lastSendTime): Int {
        return max(TimeUnit.MILLISECONDS.toSeconds(60_000 - (SystemClock.uptimeMillis() - sentTime)).toInt(), 0)
    }

    /**
     * Returns true when the back press was handled without closing the dialog.
     */
    fun handleBack(): Boolean {
        val isRoot = presenter.uiState.value.isRoot
        // Inner pages are left through a Cancel event, so the dialog closes only from the root
        // page.
        if (!isRoot) {
            presenter.handleEvent(LoginEvent.Cancel.INSTANCE)
            return true
        }

        val isStateSaved = parentFragmentManager.isStateSaved || fragmentManager?.isStateSaved == true
        // Dismiss is skipped after either manager has saved its state, since dismiss commits a
        // fragment transaction, which fails after state is saved; true is then returned.
        if (!isStateSaved) {
            dismiss()
        }
        return isStateSaved
    }

    internal fun startCountDown() {
        launchInLifecycleOwnerScope {
            // Each time the lifecycle reaches STARTED the countdown restarts from the recomputed
            // remaining time, so the seconds spent in the background are skipped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The previous countdown is cancelled and awaited first, so only one loop writes
                // the tips text.
                countdownJob?.cancelAndJoin()
                countdownJob = launch {
                    val highlightColor = -642740
                    val highlight = ForegroundColorSpan(highlightColor)
                    val suffix = getString(R.string.sign_in_16)
                    val remainSeconds = getLastSentSeconds()
                    // One tick per second; with 0 seconds left the loop is skipped and the resend
                    // text appears at once.
                    for (i in 0 until remainSeconds) {
                        val count = (remainSeconds - i).toString()
                        val countText = SpannableString.valueOf(count + suffix)
                        // The highlight covers the digits plus one following character; flag 33 is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        countText.setSpan(highlight, 0, count.length + 1, 33)
                        tipsView.text = countText
                        delay(1000)
                    }
                    val target = tipsView
                    val text: SpannableString
                    // After the countdown, the tips become clickable links handled in onCommand:
                    // resend for both types, plus back for phone. The span offsets are fixed
                    // character positions in the sign_in_18 and sign_in_17 strings.
                    if (Destination.isNavigationType(loginType)) {
                        text = SpannableString.valueOf(getString(R.string.sign_in_18))
                        text.setSpan(LinkSpan(highlightColor, "cmd_resend", this@SignInDialog), 13, text.length, 33)
                    } else {
                        text = SpannableString.valueOf(getString(R.string.sign_in_17))
                        text.setSpan(LinkSpan(highlightColor, "cmd_resend", this@SignInDialog), 9, 12, 33)
                        text.setSpan(LinkSpan(highlightColor, "cmd_back", this@SignInDialog), 16, 22, 33)
                    }
                    target.text = text
                }
            }
        }
    }

    class FadeTransitionSet(vararg transitions: Transition) : TransitionSet() {
        init {
            // Adds a fade-out, any given transitions, then a fade-in. The ordering is not changed,
            // so they use TransitionSet's default ordering.
            addTransition(Fade(Fade.OUT))
            for (transition in transitions) {
                addTransition(transition)
            }
            addTransition(Fade(Fade.IN))
        }
    }

    companion object {
        /**
         * Kept in the companion, so the navigation type's send time is shared by every instance of
         * the dialog in the process.
         */
        var lastSentMillis = 0L

        /** Read by the observers of the dialog's results; always 0. */
        const val zeroIndex = 0
    }
}
