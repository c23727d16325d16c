/*
 * Runs after every requested permission is granted and switches the chat input to voice mode. It
 * marks the toggle activated, closes the keyboard and emoji panel, hides the text field and shows
 * the voice button.
 */
package chat.message.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.daldatia.page.message.msg.MsgContentActivity;
import com.lorvevo.app.kge.R;

import app.emoji.EmojiInputController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VoicePermissionAction extends Lambda implements Function0 {
    public final ToggleButton button;
    public final MsgContentActivity activity;

    public VoicePermissionAction(ToggleButton toggleButton, MsgContentActivity msgContentActivity) {
        super(0);
        this.button = toggleButton;
        this.activity = msgContentActivity;
    }

    @Override
    public Object invoke() {
        // VoiceToggleClickListener reads this activated flag, so the next tap on the toggle leaves
        // voice mode.
        this.button.setActivated(true);
        MsgContentActivity msgContentActivity = this.activity;
        int index = MsgContentActivity.INITIAL_INDEX;
        EmojiInputController inputBar = msgContentActivity.getInputBar();
        inputBar.setKeyboardVisible(false);
        inputBar.setEmojiVisible(false);
        EditText editText = (EditText) MsgContentActivity.getChildView(this.activity, R.id.msg_input);
        if (editText != null) {
            // 4 is View.INVISIBLE, so the text field keeps its layout space while hidden.
            editText.setVisibility(4);
        }
        View childView = MsgContentActivity.getChildView(this.activity, R.id.btn_voice);
        if (childView != null) {
            // 0 is View.VISIBLE.
            childView.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
