/*
 * Runs the find-friend activity's search when the Enter action bound through EnterKeyBinder fires,
 * by calling the activity's startSearch method.
 */
package app.chat.ui;

import app.util.EnterKeyBinder;

import com.lorvevo.app.kge.chat.activity.ChatFindFriendActivity;

/**
 * 搜索按钮触发查询动作
 */
public class FindFriendCallback implements EnterKeyBinder.EnterAction {

    public final ChatFindFriendActivity activity;

    public FindFriendCallback(ChatFindFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnter() {
        activity.startSearch();
    }
}
