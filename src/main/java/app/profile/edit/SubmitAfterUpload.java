/*
 * Last step of the type 4 update chain. After the file upload it checks the upload response. If
 * the upload succeeded, it submits the profile change with the device id, the type, the verify
 * code saved earlier in the shared array, the uploaded file's URL and the flag.
 */
package app.profile.edit;

import app.chorus.UploadUrlResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class SubmitAfterUpload implements Function {
    public final ProfileEditPresenter presenter;
    public final int type;
    public final String[] verifyCode;
    public final int flag;

    public SubmitAfterUpload(ProfileEditPresenter presenter, int type, String[] verifyCode, int flag) {
        this.presenter  = presenter;
        this.type       = type;
        this.verifyCode = verifyCode;
        this.flag       = flag;
    }

    @Override
    public final Object apply(Object obj) {
        ProfileEditPresenter profileEditPresenter = this.presenter;
        int i              = this.type;
        String[] strArr    = this.verifyCode;
        int i2             = this.flag;
        UploadUrlResponse uploadResult = (UploadUrlResponse) obj;
        Intrinsics.checkNotNullParameter(profileEditPresenter, "this$0");
        Intrinsics.checkNotNullParameter(strArr, "$verifyCode");
        Intrinsics.checkNotNullParameter(uploadResult, "uploadResult");
        if (!uploadResult.isSuccess()) {
            // A failed upload ends the stream with the server message, and the submit is skipped.
            throw new RuntimeException(uploadResult.getMessage());
        }
        // Slot 0 is read only now, after PaySecretMapper wrote it earlier in the same chain.
        return profileEditPresenter.getRepository().uploadNetInfo(profileEditPresenter.getDeviceId(), i, strArr[0], uploadResult.mUrl, i2);
    }
}
