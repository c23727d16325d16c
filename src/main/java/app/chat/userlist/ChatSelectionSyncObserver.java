/*
 * Receives the host activity's current selection list and marks, in the fragment's adapter, every
 * row whose id appears in it. When chatType is 0, local chat sessions are matched on getId();
 * otherwise friend entries are matched on userId. The row's position in the fragment's list is the
 * index passed to markShared.
 */
package app.chat.userlist;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.Objects;

import app.chatmodel.ChatRelation;

import app.friend.FriendInfo;

/**
 * 同步状态数据
 */
public class ChatSelectionSyncObserver implements Observer {

    public final ChatUserListFragment fragment;

    public ChatSelectionSyncObserver(ChatUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The cast assumes userListLiveData only carries the List<ChatRelation> that
        // ChatSelectionObserver posts.
        List<ChatRelation> userList = (List<ChatRelation>) o;

        if (fragment.chatType == 0) {
            if (fragment.chatSessions != null) {
                for (int index = 0, size = fragment.chatSessions.size(); index < size; index++) {
                    ChatRelation next = fragment.chatSessions.get(index);
                    if (next == null) {
                        continue;
                    }
                    // Rows already flagged are skipped, so only newly selected rows get marked.
                    // This observer never clears a mark.
                    if (next.bShareToChat) {
                        continue;
                    }

                    // Linear scan of the selection for each row. For example, a row with id "7"
                    // and a selection ["3", "7"] is marked on the second comparison, and the break
                    // stops the scan.
                    for (int i = 0, length = userList.size(); i < length; i++) {
                        ChatRelation relation = userList.get(i);
                        if (Objects.equals(relation.getId(), next.getId())) {
                            fragment.adapter.markShared(index);
                            break;
                        }
                    }
                }
            }
        } else {
            if (fragment.friendInfos != null) {
                for (int index = 0, size = fragment.friendInfos.size(); index < size; index++) {
                    FriendInfo next = fragment.friendInfos.get(index);
                    if (next == null) {
                        continue;
                    }
                    if (next.bShareToChat) {
                        continue;
                    }

                    for (int i = 0, length = userList.size(); i < length; i++) {
                        ChatRelation relation = userList.get(i);
                        if (Objects.equals(relation.getId(), next.userId)) {
                            fragment.adapter.markShared(index);
                            break;
                        }
                    }
                }
            }
        }

    }
}
