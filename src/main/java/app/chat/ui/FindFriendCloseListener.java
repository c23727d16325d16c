/*
 * Closes the find-friend activity when the close view is clicked by calling finish on it, which
 * also ends that screen's task stack entry.
 */
package app.chat.ui;

import android.view.View;

import com.lorvevo.app.kge.chat.activity.ChatFindFriendActivity;

// 关闭按钮点击事件监听
public class FindFriendCloseListener implements View.OnClickListener {

    public final ChatFindFriendActivity activity;

    public FindFriendCloseListener(ChatFindFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
