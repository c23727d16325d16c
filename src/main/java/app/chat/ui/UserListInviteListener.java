/*
 * On click, returns the activity's userList to the caller under the extra "invite" with RESULT_OK,
 * then finishes. The cast to Serializable selects that putExtra overload and requires the list
 * object to be Serializable at runtime.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvevo.app.kge.chat.activity.ChatUserListActivity;

import java.io.Serializable;

// 返回邀请的用户列表
public class UserListInviteListener implements View.OnClickListener {

    public final ChatUserListActivity activity;

    public UserListInviteListener(ChatUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent inviteIntent = new Intent();
        inviteIntent.putExtra("invite", (Serializable) activity.userList);
        activity.setResult(Activity.RESULT_OK, inviteIntent);
        activity.finish();
    }
}
