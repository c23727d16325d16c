/*
 * Editor-action listener for the message input that passes the typed text to the presenter on the
 * send action and then empties the field.
 */
package chat.message.list;

import android.view.KeyEvent;
import android.widget.TextView;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.daldatia.page.message.msg.MsgInterface;

import kotlin.jvm.internal.Intrinsics;

public final class SendEditorListener implements TextView.OnEditorActionListener {
    public final MsgContentActivity activity;

    public SendEditorListener(MsgContentActivity msgContentActivity) {
        this.activity = msgContentActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        MvpActivity activity = this.activity;
        int index = MsgContentActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 4 is the IME "send" action
        if (actionId == 4) {
            ((MsgInterface.MsgPresenter) activity.getPresenter4()).sendText(textView.getText());
            // The field is cleared only after sendText has been handed the current text.
            textView.setText("");
        }
        // It returns true for every action, so the editor treats all actions as handled, including
        // those other than send.
        return true;
    }
}
