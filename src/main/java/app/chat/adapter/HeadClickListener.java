/*
 * Opens the profile page of the user whose chat list row holds the tapped head picture. onClick
 * climbs to the enclosing RecyclerView and asks it for the tapped view's holder. The holder's
 * position indexes the adapter's friends list when listType is 0, and its rooms list otherwise. A
 * missing list, holder, row or activity ends without opening.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.friend.FriendInfo;
import app.util4.CommonToast;

/**
 * A chat list row's head picture: opens the row user's page, as the app's other head clicks do
 * (CommonToast.openUserPage). The row is the one the tapped view stands in.
 */
public final class HeadClickListener implements View.OnClickListener {
    public final ChatUserListAdapter adapter;

    public HeadClickListener(ChatUserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The listener holds no row position, so the row is found from the tapped view itself.
        ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return;
        }
        RecyclerView.ViewHolder holder = ((RecyclerView) parent).findContainingViewHolder(v);
        // NO_POSITION (-1) fails the index >= 0 checks below, so a detached row opens nothing.
        int index = holder != null ? holder.getBindingAdapterPosition() : RecyclerView.NO_POSITION;
        String userId = null;
        if (adapter.listType == 0) {
            if (adapter.friends != null && index >= 0 && index < adapter.friends.size() && adapter.friends.get(index) != null) {
                userId = adapter.friends.get(index).getUserId();
            }
        } else if (adapter.rooms != null && index >= 0 && index < adapter.rooms.size()) {
            FriendInfo info = adapter.rooms.get(index);
            userId = info != null ? info.userId : null;
        }
        if (userId != null && adapter.activity != null) {
            CommonToast.openUserPage(adapter.activity, userId);
        }
    }
}
