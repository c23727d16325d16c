/*
 * Runs after the notification-permission request for a chat row. It builds a ChatRelation from the
 * row's user id, nick name and avatar, with kind 2 and flag and status 0. It then opens the chat
 * through ChatNavigator with request code 400 and the row's position, so
 * ChatFragment.onActivityResult can update that row.
 */
package app.chat;

import android.os.Bundle;

import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatSendAction extends Lambda implements Function1 {
    public final ChatFragment fragment;
    public final int position;
    public final ChatMessage item;

    @Override
    public Object invoke(Object o) {
        ((Boolean) o).booleanValue();
        ChatRelation chatRelation = new ChatRelation();
        ChatMessage chatMessage = this.item;
        chatRelation.setUserId(chatMessage.userId);
        chatRelation.setNickName(chatMessage.nickName);
        chatRelation.setHeadUrl(chatMessage.headUrl);
        chatRelation.setKind(2);
        chatRelation.setFlag(0);
        chatRelation.setStatus(0);
        ChatFragment chatFragment = this.fragment;
        Bundle arguments = chatFragment.getArguments();
        // live_type comes from the fragment arguments, or is 0 when they are missing.
        ChatNavigator.start(chatFragment, chatRelation, 3, position, 400, arguments != null ? arguments.getInt("live_type", 0) : 0);
        return Unit.INSTANCE;
    }

    public ChatSendAction(ChatFragment chatFragment, int i, ChatMessage chatMessage) {
        super(1);
        this.fragment = chatFragment;
        this.position = i;
        this.item = chatMessage;
    }
}
