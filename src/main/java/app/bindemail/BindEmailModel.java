/*
 * Data layer for email binding. Each method returns a Flow from the repository, and every call
 * except sendCode also passes the device ID from getDeviceId.
 */
package app.bindemail;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import app.chorus.BaseResponse2;
import app.chorus.EmailBindStatus;
import app.chorus.EmailLoginResult;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.setup.bindemail.BindEmailInterface;

public final class BindEmailModel extends BasePresenter2 implements BindEmailInterface.BindEmailModel {
    @Override
    public Flow<BaseResponse2> verifyEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        return getRepository().verifyEmail(getDeviceId(), email);
    }

    @Override
    public Flow<EmailBindStatus> loadBindStatus() {
        return getRepository().getEmailBindStatus(getDeviceId());
    }

    @Override
    public Flow<EmailLoginResult> bindEmail(String email, String verifyCode) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(verifyCode, "code");
        // emailBindOrLogin gets a fixed last argument of 1 here; callers of bindEmail cannot
        // change it.
        return getRepository().emailBindOrLogin(getDeviceId(), email, verifyCode, 1);
    }

    @Override
    public Flow<BaseResponse2> sendCode(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        // Only the address goes to the repository; no device ID is sent with the code request.
        return getRepository().sendEmailCode(email);
    }
}
