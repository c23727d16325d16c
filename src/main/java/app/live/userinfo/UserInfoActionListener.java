/*
 * CountCallback for UserInfoDialog that reacts only to the value 1000, by calling
 * setBanState(true, userId) on the object returned by getPresenter3, cast to UserInfoView. Every
 * other count is ignored.
 */
package app.live.userinfo;

import app.callback.CountCallback;

import com.daldatia.page.live.userinfo.UserInfoInterface;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoActionListener implements CountCallback {
    public final UserInfoDialog owner;

    public UserInfoActionListener(UserInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCount(int count) {
        UserInfoDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        if (count == 1000) {
            ((UserInfoInterface.UserInfoView) dialog.getPresenter3()).setBanState(true, dialog.userId);
        }
    }
}
