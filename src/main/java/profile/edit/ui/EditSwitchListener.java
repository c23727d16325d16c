/*
 * Records the switch position on the edit screen. EditTopBarListener later sends this value as 1
 * or 0 when the user submits.
 */
package profile.edit.ui;

import android.widget.CompoundButton;

import com.daldatia.page.personal.profile.edit.activity.EditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EditSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EditActivity activity;

    public EditSwitchListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = EditActivity.DEFAULT_TYPE;
        EditActivity editActivity = this.activity;
        Intrinsics.checkNotNullParameter(editActivity, "this$0");
        editActivity.status = z;
    }
}
