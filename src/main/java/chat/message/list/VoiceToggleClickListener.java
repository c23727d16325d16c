/*
 * Click handler for the voice toggle, whose activated flag picks the branch. When the toggle is
 * inactive, it requests the record-audio permission and leaves the switch to voice mode to
 * VoicePermissionAction, which runs once every requested permission is granted. When it is active,
 * it returns to text input by clearing the flag, showing the text field and hiding the voice
 * button.
 */
package chat.message.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.daldatia.page.message.msg.MsgContentActivity;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;
import app.dialog2.PermissionRequester3;

public final class VoiceToggleClickListener implements View.OnClickListener {
    public final ToggleButton button;
    public final MsgContentActivity activity;

    public VoiceToggleClickListener(ToggleButton toggleButton, MsgContentActivity msgContentActivity) {
        this.button = toggleButton;
        this.activity = msgContentActivity;
    }

    @Override
    public final void onClick(View view) {
        ToggleButton button = this.button;
        MsgContentActivity activity = this.activity;
        int index = MsgContentActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(button, "$this_run");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!button.isActivated()) {
            // Voice input needs the record-audio permission before it is switched on
            PermissionRequester3 request = new PermissionRequester3();
            request.setThemeRes(R.string.permission_03);
            request.setSettingsActionResId(R.string.permission_06);
            request.setOnAllGrantedListener(new VoicePermissionAction(button, activity));
            // This branch changes no view state itself. Only the granted callback switches the
            // input, so a refusal leaves the text mode as it was.
            request.requestPermissions(activity, activity.getRequestHost().getSupportFragmentManager(), "android.permission.RECORD_AUDIO");
        } else {
            // This reverses VoicePermissionAction, and no permission check is needed to leave
            // voice mode.
            button.setActivated(false);
            EditText text = (EditText) activity.findChildView(R.id.msg_input);
            if (text != null) {
                text.setVisibility(0);
            }
            View voiceButton = activity.findChildView(R.id.btn_voice);
            if (voiceButton != null) {
                // 4 is View.INVISIBLE, so the voice button keeps its space, and the 0 above makes
                // the text field visible.
                voiceButton.setVisibility(4);
            }
        }
    }
}
