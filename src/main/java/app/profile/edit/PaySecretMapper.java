/*
 * First step of the upload path in ProfileEditPresenter. It takes the verify-code response and
 * fails the stream if it was not successful. Otherwise it writes the code into the shared
 * one-element array for a later step and returns the file upload for the given content.
 */
package app.profile.edit;

import app.chorus.VerifyCodeResult;
import app.util.ApiUrls;

import com.daldatia.base.BaseMvpPresenter;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class PaySecretMapper implements Function {
    public final ProfileEditPresenter presenter;
    /**
     * One-element array shared with SubmitAfterUpload; slot 0 carries the code from this step to
     * the submit step.
     */
    public final String[] verifyCode;
    public final String content;

    public PaySecretMapper(String[] strArr, ProfileEditPresenter profileEditPresenter, String str) {
        this.verifyCode = strArr;
        this.presenter  = profileEditPresenter;
        this.content    = str;
    }

    @Override
    public final Object apply(Object obj) {
        String[] strArr = this.verifyCode;
        BaseMvpPresenter baseMvpPresenter = this.presenter;
        String str = this.content;
        VerifyCodeResult verifyCodeResult  = (VerifyCodeResult) obj;
        Intrinsics.checkNotNullParameter(strArr, "$verifyCode");
        Intrinsics.checkNotNullParameter(baseMvpPresenter, "this$0");
        Intrinsics.checkNotNullParameter(str, "$content");
        Intrinsics.checkNotNullParameter(verifyCodeResult, "paySecret");
        if (!verifyCodeResult.isSuccess()) {
            // Throwing inside flatMap ends the stream with an error carrying the server message,
            // so no upload starts.
            throw new RuntimeException(verifyCodeResult.getMessage());
        }
        String str2 = verifyCodeResult.mVerifyCode;
        Intrinsics.checkNotNullExpressionValue(str2, "paySecret.mVerifyCode");
        // The code is written before the upload is returned, because the submit step reads slot 0
        // once the upload finishes.
        strArr[0]   = str2;
        // The content string is passed as the file argument of the upload to ApiUrls.uploadUrl.
        return baseMvpPresenter.getRepository().uploadFile(new app.chorus.DownloadTask2(ApiUrls.uploadUrl, str, ""));
    }
}
