package app.share;

import android.app.Activity;
import android.content.Intent;

import app.chatmodel.ChatRelation;

import com.daldatia.page.message.msg.MsgContentActivity;

/**
 * Opens the conversation a song, room or picture was just shared to, with the caller's kind
 * (INTENT_RES_TYPE) as the chat screen reads it.
 */
public final class ShareNavigator {
    private ShareNavigator() {
    }

    public static void navigateToChat(Activity activity, ChatRelation relation, int resType) {
        Intent intent = new Intent(activity, MsgContentActivity.class);
        intent.putExtra("INTENT_RELATION_INFO", relation);
        intent.putExtra("INTENT_RES_TYPE", resType);
        activity.startActivity(intent);
    }
}
