package app.chat;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.chatmodel.ChatRelation;

import com.daldatia.page.message.msg.MsgContentActivity;

/**
 * Opens the conversation with a chat partner from a list: the partner, the caller's kind, the
 * row's position (handed back with the result so the row can be updated) and the live type.
 */
public final class ChatNavigator {
    private ChatNavigator() {
    }

    public static void start(Fragment fragment, ChatRelation relation, int resType, int position,
                             int requestCode, int liveType) {
        Intent intent = new Intent(fragment.requireContext(), MsgContentActivity.class);
        intent.putExtra("INTENT_RELATION_INFO", relation);
        intent.putExtra("INTENT_RES_TYPE", resType);
        intent.putExtra("INTENT_CHAT_POSITION", position);
        intent.putExtra("live_type", liveType);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.startActivityForResult(intent, requestCode);
    }
}
