/*
 * Turns the verify-code result into the profile upload request, combining the device id, edit
 * type, content and status it was built with.
 */
package profile.edit.ui;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class EditSubmitMapper implements Function {

    public final EditPresenter presenter;

    public final int type;

    public final String[] verifyCode;

    public final String content;

    public final int status;

    public EditSubmitMapper(EditPresenter editPresenter, int type, String[] verifyCode, String content, int status) {
        this.presenter = editPresenter;
        this.type = type;
        this.verifyCode = verifyCode;
        this.content = content;
        this.status = status;
    }

    @Override
    public final Object apply(Object obj) {
        EditPresenter editPresenter = this.presenter;
        int i = this.type;
        String[] strArr = this.verifyCode;
        String str = this.content;
        int status = this.status;
        String[] strArr2 = (String[]) obj;
        Intrinsics.checkNotNullParameter(editPresenter, "this$0");
        Intrinsics.checkNotNullParameter(strArr, "$verifyCode");
        Intrinsics.checkNotNullParameter(strArr2, "it");
        // The emitted array is only null-checked; the code that gets sent is whatever
        // verifyCode[0] holds when apply runs. An input that is not a String[] fails the cast.
        return editPresenter.getRepository().uploadNetInfo(editPresenter.getDeviceId(), i, strArr[0], str, status);
    }
}
