/*
 * Turns a device id into the stored chat list: the latest messages come from ChatManager and are
 * wrapped in a ListResponse, with a null result becoming an empty list. Each message's
 * relationFlag is set from its stored relation, or 0 when there is none.
 */
package app.chat;

import app.chat2.ChatManager;
import app.chorus.ListResponse;

import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

import java.util.List;

public final class ChatListProvider implements Function {
    public static final ChatListProvider INSTANCE = new ChatListProvider();

    @Override
    public Object apply(Object o) {
        String str = (String) o;
        Intrinsics.checkNotNullParameter(str, "it");
        List list = ChatManager.getInstance().loadLatestMessages(str);
        ListResponse listResponse = new ListResponse<>();
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        listResponse.mList = list;
        for (ChatMessage chatMessage : (List<ChatMessage>) list) {
            ChatRelation chatRelation = ChatManager.getInstance().findRelationById(chatMessage.userId);
            chatMessage.relationFlag = chatRelation != null ? chatRelation.getRelationFlag() : 0;
        }
        return listResponse;
    }

    /**
     * Plain concatenation: ("a", 5, "b") gives "a5b".
     */
    public static String joinKey(String str, int i, String str2) {
        return str + i + str2;
    }
}
