package com.daldatia.page.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.signin.Destination
import app.signin.EmailBindOrLoginCoroutine
import app.signin.LoginEvent
import app.signin.LoginUserInfo
import app.signin.SendEmailCodeCoroutine
import app.signin.SignInLoginMapper
import app.signin.SignInUiState
import app.signin.UserInfo
import com.daldatia.base.MvpPresenterImpl
import com.daldatia.base.MvvmViewModel
import com.daldatia.base.RxErrorWithLevel
import com.daldatia.base.RxMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import share2.AuthResult
import share2.Platform

/**
 * The sign-in dialog's view model: email code sign-in, phone code sign-in and third-party
 * sign-in, each handing the signed-in user to loginLiveData and its messages to
 * messageLiveData.
 */
class SignInViewModel : MvvmViewModel<SignInInterface.SignInApi>(), SignInInterface.SignInPresenterInterface {

    internal val login = MutableLiveData<LoginUserInfo>()
    private val message = MutableLiveData<RxMessage>()
    private val verify = MutableLiveData<app.signin.MobileVerifyResult>()
    private val state = MutableStateFlow(SignInUiState())

    override val loginLiveData: LiveData<LoginUserInfo> get() = login
    override val messageLiveData: LiveData<RxMessage> get() = message
    override val verifyLiveData: LiveData<app.signin.MobileVerifyResult> get() = verify
    override val uiState: StateFlow<SignInUiState> get() = state

    override fun handleEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.EmailOnly -> launch { SendEmailCodeCoroutine(this, event.email).execute() }
            is LoginEvent.EmailCode -> launch { EmailBindOrLoginCoroutine(this, event.email, event.code).execute() }
            // ErrorCode opens the page it names, Cancel returns to the page below.
            is LoginEvent.ErrorCode -> state.value = state.value.push(Destination(event.errorCode))
            is LoginEvent.Cancel -> state.value = state.value.pop()
            else -> Unit
        }
    }

    override fun requestVerificationCode(phone: String, areaCode: String) {
        subscribe(model.requestSmsCode(phone, areaCode), object : MvpPresenterImpl.ResponseObserver<app.chorus.Response>() {
            override fun onValue(value: app.chorus.Response?) {
                // Custom level 100 is the sent code, which the dialog answers with the code screen (as the e-mail path posts it).
                postLevelMessage(RxMessage.RxMessageLevel.CustomLevel(100), (value as app.chorus.BaseResponse2).mMessage)
            }
        })
    }

    override fun verifyCode(phone: String, areaCode: String, code: String) {
        subscribe(model.verifyCode(phone, code, areaCode), object : MvpPresenterImpl.ResponseObserver<app.chorus.Response>() {
            override fun onValue(value: app.chorus.Response?) {
                val result = value as? app.signin.MobileVerifyResult ?: return
                // A new account's details are still to complete (EventObserver opens the completion dialog);
                // any other is signed in (PhoneSignInConsumer stored it).
                if (result.isDataAvailable) verify.postValue(result)
                else result.userInfo?.let { login.postValue(LoginUserInfo(it, null)) }
            }
        })
    }

    /** Asks the server about the platform account, then signs in (a new user with its details). */
    override fun loginWithThirdParty(type: Platform, id: String, result: AuthResult) {
        val signIn = model.loginWithThirdParty(type, id).flatMap(SignInLoginMapper(type, result, this, id))
        subscribe(signIn, object : MvpPresenterImpl.ResponseObserver<app.chorus.Response>() {
            override fun onValue(value: app.chorus.Response?) {
                login.postValue(value as LoginUserInfo)
            }
        })
    }

    override fun registerAccount(headPath: String?, nickName: String?, gender: String?, userInfo: UserInfo?) {
        subscribe(model.registerAccount(headPath, nickName, gender, userInfo), object : MvpPresenterImpl.ResponseObserver<app.chorus.Response>() {
            // The model stores the new head and nickname as the reply passes; the account is signed in.
            override fun onValue(value: app.chorus.Response?) {
                userInfo?.let { login.postValue(LoginUserInfo(it, value as app.signin.AddHeadAndNicknameResult)) }
            }
        })
    }

    /** Collects a request's flow on the main thread, handing its failure or its values on. */
    suspend fun <T> collectFlow(flow: Flow<T>, errorBlock: suspend (Throwable) -> Unit, successBlock: suspend (T) -> Unit) {
        flow.catch { errorBlock(it) }.collect { successBlock(it) }
    }

    fun toErrorState(error: Throwable): RxErrorWithLevel =
        RxErrorWithLevel(error.message, null, error, RxErrorWithLevel.ErrorLevel.NORMAL)

    fun dispatchError(error: RxErrorWithLevel) {
        dispatchErrorEvent(true, error)
    }

}
