package com.daldatia.page.setup.bindemail;

import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;

import app.chorus.BaseResponse2;
import app.chorus.EmailBindStatus;
import app.chorus.EmailLoginResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

/**
 * Binds the e-mail binding screens' model and view model for the MVP wiring.
 */
@MvpBinding(model = app.bindemail.BindEmailModel.class, presenter = BindEmailViewModel.class)
public interface BindEmailInterface extends MvpInterface {

    /** The binding requests. */
    interface BindEmailModel extends MvpPresenter {
        Flow<BaseResponse2> verifyEmail(String email);

        Flow<EmailBindStatus> loadBindStatus();

        Flow<EmailLoginResult> bindEmail(String email, String verifyCode);

        Flow<BaseResponse2> sendCode(String email);
    }

    /** What the screens ask of the view model they share. */
    interface BindEmailPresenter extends MvpAttacher<BindEmailModel, MvpView> {
        /** Sends a code to email unless one was sent to it a short while ago; callback runs once sent. */
        void sendEmailCode(String email, Function0<Unit> callback);
    }
}
