/*
 * Callback interface that delivers a chat relation, an in-chat flag and a token in one call.
 */
package app.callback;

import app.chatmodel.ChatRelation;

public interface ResultCallback {
    void onResult(ChatRelation relation, boolean inChat, String token);
}
