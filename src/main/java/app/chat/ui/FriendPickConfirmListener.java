/*
 * Confirms the friend picker: it returns the last selected friend to the calling activity as
 * RESULT_OK under the extra INTENT_LASTSELECT_FRIEND_INFO, then finishes the picker.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvevo.app.kge.chat.activity.ChatFriendPickAcitivity;

// 返回并带回最后选中的好友
public class FriendPickConfirmListener implements View.OnClickListener {

    public final ChatFriendPickAcitivity activity;

    public FriendPickConfirmListener(ChatFriendPickAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no selection, no result is set, so the caller receives Android's default
        // RESULT_CANCELED when the picker finishes.
        if (activity.lastSelectedFriend != null) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_LASTSELECT_FRIEND_INFO", activity.lastSelectedFriend);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
