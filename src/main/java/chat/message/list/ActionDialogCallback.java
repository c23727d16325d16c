/*
 * Handles a choice from a message's action dialog. Code 21 asks the activity's presenter to resend
 * the captured message, and any other code is ignored.
 */
package chat.message.list;

import app.callback.CountCallback;
import app.chatmodel.ChatMessage;
import com.daldatia.base.MvpActivity;
import com.daldatia.page.message.msg.MsgContentActivity;
import com.daldatia.page.message.msg.MsgInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDialogCallback implements CountCallback {
    public final MsgContentActivity activity;
    public final ChatMessage message;

    public ActionDialogCallback(MsgContentActivity msgContentActivity, ChatMessage chatMessage) {
        this.activity = msgContentActivity;
        this.message = chatMessage;
    }

    @Override
    public final void onCount(int which) {
        MvpActivity activity = this.activity;
        ChatMessage message = this.message;
        int index = MsgContentActivity.INITIAL_INDEX;
        // These are Kotlin runtime null checks, so a null activity or message throws before the
        // presenter is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$info");
        if (which == 21) {
            ((MsgInterface.MsgPresenter) activity.getPresenter4()).resendMessage(message);
        }
    }
}
