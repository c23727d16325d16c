package app.chat;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the new conversations the chat list got at its top; a null value leaves the list
 * untouched.
 */
public final class ChatCountObserver implements Observer {
    public final ChatFragment fragment;

    public ChatCountObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onChanged(Object o) {
        ChatFragment chatFragment = this.fragment;
        Integer num = (Integer) o;
        Intrinsics.checkNotNullParameter(chatFragment, "this$0");
        if (num != null) {
            int intValue = num.intValue();
            // The value is the number of new conversations put at the top of the list. When they
            // are all the list holds, the list was empty: its empty view goes.
            if (chatFragment.listController.getItemCount() == intValue) {
                chatFragment.listController.pageAdapter.setExtraView(null, true);
            }
            ((MessageChatAdapter) chatFragment.listController.adapter).notifyItemRangeInserted(0, intValue);
            ((MessageChatAdapter) chatFragment.listController.adapter).snapshotItems();
        }
    }
}
