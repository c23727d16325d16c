package chat.message.list;

import app.callback.CountCallback;
import app.chatmodel.ChatMessage;
import com.daldatia.base.MvpActivity;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.daldatia.page.message.msg.MsgInterface;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

/**
 * Menu callback for a message. Code 18 copies the message's text, code 19 deletes the message
 * (the presenter is handed no recipient, so it is no forward), and other codes do nothing.
 */
public final class CopyForwardCallback implements CountCallback {
    public final ChatMessage message;
    public final MsgContentActivity activity;

    public CopyForwardCallback(ChatMessage chatMessage, MsgContentActivity msgContentActivity) {
        this.message = chatMessage;
        this.activity = msgContentActivity;
    }

    @Override
    public final void onCount(int which) {
        ChatMessage message = this.message;
        MvpActivity activity = this.activity;
        int index = MsgContentActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(message, "$info");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (which != 18) {
            if (which == 19) {
                ((MsgInterface.MsgPresenter) activity.getPresenter4()).deleteMessage(message);
            }
        } else {
            // Type 1 copies the main text and type 2 copies the secondary text. Any other type
            // copies an empty string.
            int type = message.msgType;
            AppUtils.copyToClipboard(type != 1 ? type != 2 ? "" : message.extraText : message.content);
        }
    }
}
