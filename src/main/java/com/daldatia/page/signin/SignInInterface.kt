package com.daldatia.page.signin

import androidx.lifecycle.LiveData
import app.chorus.BaseResponse2
import app.chorus.EmailLoginResult
import app.signin.AddHeadAndNicknameResult
import app.signin.LoginEvent
import app.signin.LoginUserInfo
import app.signin.MobileVerifyResult
import app.signin.SignInModel
import app.signin.SignInUiState
import app.signin.UserInfo
import app.signin.UserProfile
import com.daldatia.base.MvpBinding
import com.daldatia.base.MvpInterface
import com.daldatia.base.RxMessage
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import share2.AuthResult
import share2.Platform

/**
 * Binds the sign-in dialog (and the profile completion after a first sign-in) to its model and
 * view model.
 */
@MvpBinding(model = SignInModel::class, presenter = SignInViewModel::class)
interface SignInInterface : MvpInterface {

    /** The sign-in requests. */
    interface SignInApi : MvpInterface.MvpPresenter {
        fun emailBindOrLogin(email: String, code: String): Flow<EmailLoginResult>

        fun sendEmailCode(email: String): Flow<BaseResponse2>

        /** The account of a third-party sign-in: whether it is new, with its profile. */
        fun loginWithThirdParty(platform: Platform, token: String): Observable<UserProfile>

        /** Signs in with a third-party account; a new user's details come with it, else null. */
        fun bindThirdParty(platform: Platform, token: String, loginUserInfo: LoginUserInfo?): Observable<LoginUserInfo>

        fun registerAccount(headPath: String?, nickName: String?, gender: String?, userInfo: UserInfo?): Observable<AddHeadAndNicknameResult>

        fun requestEmailCode(account: String): Observable<LoginUserInfo>

        fun verifyCode(phone: String, code: String, areaCode: String): Observable<MobileVerifyResult>

        fun requestPhoneCode(code: String): Observable<LoginUserInfo>

        fun requestSmsCode(phone: String, areaCode: String): Observable<BaseResponse2>
    }

    interface SignInViewInterface : MvpInterface.MvpView

    interface SignInPresenterInterface : MvpInterface.MvpAttacher<SignInApi, MvpInterface.MvpView?> {
        /** The signed-in user, once a sign-in has gone through. */
        val loginLiveData: LiveData<LoginUserInfo>

        val messageLiveData: LiveData<RxMessage>

        /** A phone sign-in's verified account whose details are still to complete. */
        val verifyLiveData: LiveData<MobileVerifyResult>

        val uiState: StateFlow<SignInUiState>

        fun handleEvent(event: LoginEvent)

        fun requestVerificationCode(phone: String, areaCode: String)

        fun verifyCode(phone: String, areaCode: String, code: String)

        fun loginWithThirdParty(type: Platform, id: String, result: AuthResult)

        fun registerAccount(headPath: String?, nickName: String?, gender: String?, userInfo: UserInfo?)
    }
}
