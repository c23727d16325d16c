/*
 * Observes an integer value for the microphone settings dialog and mirrors it on a radio group: it
 * checks the button at that index, then installs a ButtonCheckListener. Null and non-integer
 * values are ignored.
 */
package app.live;

import android.widget.RadioGroup;

import androidx.lifecycle.Observer;

import app.audio3.ExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import ui.holder.ViewHolder;

public final class ValueObserver implements Observer {
    public final RadioGroup group;
    public final ViewHolder host;
    public final MicrophoneSettingDialog owner;

    public ValueObserver(RadioGroup radioGroup, ViewHolder viewHolder, MicrophoneSettingDialog microphoneSettingDialog) {
        this.group = radioGroup;
        this.host = viewHolder;
        this.owner = microphoneSettingDialog;
    }

    @Override
    public final void onChanged(Object obj) {
        RadioGroup radioGroup = group;
        ViewHolder viewHolder = host;
        MicrophoneSettingDialog microphoneSettingDialog = owner;
        Intrinsics.checkNotNullParameter(radioGroup, "$this_apply");
        Intrinsics.checkNotNullParameter(viewHolder, "$this_run");
        Intrinsics.checkNotNullParameter(microphoneSettingDialog, "this$0");

        Integer num = null;
        if (obj instanceof Integer) {
            num = (Integer) obj;
        }

        if (num != null) {
            ExtensionsKt.checkButtonAt(radioGroup, num);
            // Installed only after the check, so the first restore is not reported; on later
            // values the earlier listener is still attached during the check, but it skips buttons
            // that are not pressed.
            radioGroup.setOnCheckedChangeListener(new ButtonCheckListener(viewHolder, microphoneSettingDialog));
        }
    }
}
