/*
 * Handler callback that turns message 4 into view-model action 2001.
 */
package chat.message.list;

import android.os.Handler;
import android.os.Message;
import com.daldatia.page.message.msg.MsgViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MsgHandlerCallback implements Handler.Callback {
    public final MsgViewModel viewModel;

    @Override
    public final boolean handleMessage(Message message) {
        MsgViewModel msgViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(msgViewModel, "this$0");
        Intrinsics.checkNotNullParameter(message, "msg");
        if (message.what == 4) {
            msgViewModel.setAction(2001, null);
        }
        // Returning false lets the Handler still run its own handleMessage for every message.
        return false;
    }

    public MsgHandlerCallback(MsgViewModel msgViewModel) {
        this.viewModel = msgViewModel;
    }
}
