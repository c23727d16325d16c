package app.chat.adapter;

import android.view.View;

import app.chat2.ChatManager;
import app.chatmodel.ChatRelation;
import app.friend.FriendInfo;

/**
 * A chat list row's send button: shares what the list was opened with (the adapter's host: a
 * recording, or a room on the room share pages 101 and 103) to the row's user in the background,
 * with the adapter as the share's callback, which marks the row shared. On the pages that only pick
 * users (102 the room invite, 104 the manager add, 105 the room manager's share) the pick is the
 * callback's own work, so the row goes to it at once.
 */
public final class SendClickListener implements View.OnClickListener {
    public final ChatUserListAdapter adapter;
    public final int position;

    public SendClickListener(ChatUserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ChatRelation relation = relationAt(position);
        if (relation == null) {
            return;
        }
        // onResult finds the row again by the relation's payload.
        relation.payload = position;
        int pageType = adapter.pageType;
        if (pageType == 102 || pageType == 104 || pageType == 105) {
            adapter.onResult(relation, true, null);
            return;
        }
        // ChatManager's share types: 0 a recording, 2 a room.
        int shareType = (pageType == 101 || pageType == 103) ? 2 : 0;
        ChatManager manager = ChatManager.getInstance();
        manager.shareCallback = adapter;
        manager.shareInBackground(adapter.activity, relation, shareType, adapter.host, null, null);
    }

    /** The row's conversation; a room list's row (a FriendInfo) becomes a new one with its user. */
    private ChatRelation relationAt(int index) {
        if (adapter.listType == 0) {
            if (adapter.friends != null && index >= 0 && index < adapter.friends.size()) {
                return adapter.friends.get(index);
            }
            return null;
        }
        if (adapter.rooms != null && index >= 0 && index < adapter.rooms.size()) {
            FriendInfo info = adapter.rooms.get(index);
            if (info != null) {
                return new ChatRelation(info.userId, 0, 0, info.nickname, info.avatarUrl);
            }
        }
        return null;
    }
}
