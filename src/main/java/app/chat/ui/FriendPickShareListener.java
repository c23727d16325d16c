/*
 * Opens the find-friend activity from the friend picker, forwarding the picker's message type and
 * live type as extras. When the static shareSong flag is set it also marks the intent with
 * shareSong and attaches the picker's songInfo, so the next screen knows a song is being shared.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import com.lorvevo.app.kge.chat.activity.ChatFindFriendActivity;
import com.lorvevo.app.kge.chat.activity.ChatFriendPickAcitivity;

import check.RecordData;
import check.RecordInfo;

// 打开查找好友页面，分享歌曲时带上歌曲信息
public class FriendPickShareListener implements View.OnClickListener {

    public final ChatFriendPickAcitivity activity;

    public FriendPickShareListener(ChatFriendPickAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChatFindFriendActivity.class);
        intent.putExtra("INTENT_KEY_MSG_TYPE", activity.msgType);
        intent.putExtra("live_type", activity.liveType);
        // shareSong is static on the picker class, so it holds the last value set for the class
        // rather than a value owned by this picker instance.
        if (ChatFriendPickAcitivity.shareSong) {
            intent.putExtra("shareSong", true);
            // songInfo is attached only when it is a RecordData or RecordInfo; for any other type
            // shareSong is still sent but "songInfo" is left out. The casts select the putExtra
            // overload for each concrete type.
            if (activity.songInfo instanceof RecordData) {
                intent.putExtra("songInfo", ((RecordData) activity.songInfo));
            } else if (activity.songInfo instanceof RecordInfo) {
                intent.putExtra("songInfo", ((RecordInfo) activity.songInfo));
            }
        }
        activity.startActivity(intent);
    }
}
