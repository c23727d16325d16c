/*
 * Listens for check changes on a radio group in the microphone settings dialog. When the user
 * pressed the checked button, it reports that button's index among the group's radio buttons to
 * the dialog's onProgressChanged callback under the tag tag_set_10.
 */
package app.live;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewGroupKt;
import kotlin.sequences.SequencesKt;

import ui.holder.ViewHolder;

public final class ButtonCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final ViewHolder host;
    public final MicrophoneSettingDialog owner;

    public ButtonCheckListener(ViewHolder viewHolder, MicrophoneSettingDialog microphoneSettingDialog) {
        this.host = viewHolder;
        this.owner = microphoneSettingDialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        ViewHolder viewHolder = host;
        MicrophoneSettingDialog microphoneSettingDialog = owner;
        Intrinsics.checkNotNullParameter(viewHolder, "$this_run");
        Intrinsics.checkNotNullParameter(microphoneSettingDialog, "this$0");
        RadioButton radioButton = (RadioButton) viewHolder.findViewById(i);
        if (radioButton != null) {
            Intrinsics.checkNotNullExpressionValue(radioGroup, "group");
            // The index counts only RadioButton children, in order, so other views in the group
            // don't shift it; with a divider between the first and second button, the second still
            // gets index 1.
            int iX = SequencesKt.indexOf(SequencesKt.filterIsInstance(ViewGroupKt.getChildren(radioGroup), RadioButton.class), radioButton);
            // A button checked from code is not pressed, so a restored check is not reported; a
            // button that isn't a child of this group gives -1 and is skipped.
            if (radioButton.isPressed() && -1 != iX) {
                Function2 function2 = microphoneSettingDialog.onProgressChanged;
                // An unset callback throws an uninitialized-property error instead of being
                // skipped.
                if (function2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("onProgressChanged");
                    throw null;
                }
                function2.invoke("tag_set_10", iX);
            }
        }
    }
}
