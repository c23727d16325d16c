package app.chat;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the unread count badge of the chat list; a null value leaves the list untouched.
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
            // Resets the list view only when the emitted value equals the selected index.
            if (chatFragment.rvHelper.getSelectedIndex() == intValue) {
                chatFragment.rvHelper.listView.reset(null, true);
            }
            ((MessageChatAdapter) chatFragment.rvHelper.adapter).counts.put(0, intValue);
            ((MessageChatAdapter) chatFragment.rvHelper.adapter).snapshotItems();
        }
    }
}
