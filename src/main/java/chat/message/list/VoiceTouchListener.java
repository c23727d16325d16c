/*
 * Touch listener that closes the soft keyboard and the emoji panel on every touch event it
 * receives.
 */
package chat.message.list;

import android.view.MotionEvent;
import android.view.View;

import com.daldatia.page.message.msg.MsgContentActivity;

import app.emoji.EmojiInputController;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceTouchListener implements View.OnTouchListener {
    public final MsgContentActivity activity;

    public VoiceTouchListener(MsgContentActivity msgContentActivity) {
        this.activity = msgContentActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MsgContentActivity activity = this.activity;
        int index = MsgContentActivity.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        EmojiInputController inputBar = activity.getInputBar();
        inputBar.setKeyboardVisible(false);
        inputBar.setEmojiVisible(false);
        // Returning false leaves the event unconsumed, so the touched view still goes on to handle
        // it.
        return false;
    }
}
