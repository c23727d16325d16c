/*
 * Submit step of the update chain that has no file upload. It submits the profile change with the
 * device id, the type, the code held in the shared array, the raw content string and the flag.
 */
package app.profile.edit;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class SubmitWithContent implements Function {
    public final ProfileEditPresenter presenter;
    public final int type;
    public final String[] verifyCode;
    public final String content;
    public final int flag;

    public SubmitWithContent(ProfileEditPresenter presenter, int type, String[] verifyCode, String content, int flag) {
        this.presenter  = presenter;
        this.type       = type;
        this.verifyCode = verifyCode;
        this.content    = content;
        this.flag       = flag;
    }

    @Override
    public final Object apply(Object obj) {
        ProfileEditPresenter profileEditPresenter = this.presenter;
        int i                  = this.type;
        String[] strArr        = this.verifyCode;
        String str             = this.content;
        int i2                 = this.flag;
        String[] it            = (String[]) obj;
        Intrinsics.checkNotNullParameter(profileEditPresenter, "this$0");
        Intrinsics.checkNotNullParameter(strArr, "$verifyCode");
        Intrinsics.checkNotNullParameter(str, "$content");
        // A null value from the previous step makes this check throw at once, before any request
        // is made.
        Intrinsics.checkNotNullParameter(it, "it");
        // The content string itself is sent as the value, where the upload path sends the uploaded
        // file's URL instead.
        return profileEditPresenter.getRepository().uploadNetInfo(profileEditPresenter.getDeviceId(), i, strArr[0], str, i2);
    }
}
