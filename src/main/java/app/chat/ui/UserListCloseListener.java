/*
 * Closes the chat user list activity when the close view is clicked by calling finish on it,
 * without setting a result.
 */
package app.chat.ui;

import android.view.View;

import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

// 关闭按钮点击事件监听
public class UserListCloseListener implements View.OnClickListener {

    public final ChatUserListActivity activity;

    public UserListCloseListener(ChatUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
