/*
 * Adds each relation from the presenter's user-list LiveData to the host ChatUserListActivity's
 * selection list. It then republishes that whole list through userListLiveData so the selection
 * sync observer can mark the matching rows.
 */
package app.chat.userlist;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

import java.util.ArrayList;

import app.chatmodel.ChatRelation;

/**
 * 将收到的用户加入宿主页面的已选列表，并通知列表更新
 */
public class ChatSelectionObserver implements Observer {

    public final ChatUserListFragment fragment;

    public ChatSelectionObserver(ChatUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {

        ChatRelation relation = (ChatRelation) o;

        FragmentActivity hostActivity = fragment.getActivity();
        if (hostActivity instanceof ChatUserListActivity) {
            ChatUserListActivity activity = (ChatUserListActivity) hostActivity;
            // The list is created lazily. A relation that is already present is appended again,
            // because no id check is made.
            if (activity.userList == null) {
                activity.userList = new ArrayList<>();
            }
            activity.userList.add(relation);

            activity.userListLiveData.postValue(activity.userList);
        }


    }
}
