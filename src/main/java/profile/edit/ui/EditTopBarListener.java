/*
 * Handles the edit screen's top bar: the right button submits the edit and the left one goes back.
 */
package profile.edit.ui;

import android.view.View;

import com.daldatia.page.personal.profile.edit.activity.EditActivity;
import com.daldatia.page.personal.profile.edit.activity.EditInterface;
import com.daldatia.widget.MTopBar;

import kotlin.jvm.internal.Intrinsics;

public final class EditTopBarListener extends MTopBar.TopBarClickAdapter {
    public final EditActivity activity;

    public EditTopBarListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void onRightClick(View view) {
        Intrinsics.checkNotNullParameter(view, "right");
        EditActivity editActivity = this.activity;
        // The presenter must implement EditInterface.EditLiveViewModel or the cast throws. The
        // boolean status is sent as 1 or 0 together with the content and type.
        int type = editActivity.type;
        ((EditInterface.EditLiveViewModel) editActivity.getPresenter4()).updateUserInfo(editActivity.content, type, editActivity.status ? 1 : 0);
    }

    @Override
    public void onLeftClick(View view) {
        Intrinsics.checkNotNullParameter(view, "left");
        this.activity.onBackPressed();
    }
}
