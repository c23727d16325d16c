/*
 * Merges newly arrived messages into the conversation list when subscribed. For each new message
 * it sets userId (the groupId for kind 3, otherwise the ownerId) and relationFlag, then looks in
 * the current list for a row with the same non-empty userId. A match gets the new message's fields
 * copied in and is emitted as a single ChatMessage; otherwise the message is inserted at index 0
 * and collected. After the loop, the collected rows are emitted together as one ArrayList, so
 * subscribers receive both single messages and lists.
 */
package app.chat;

import app.chat2.ChatManager;

import app.chatmodel.ChatMessage;
import app.chatmodel.ChatRelation;

import com.daldatia.base.BasePresenter2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds three untyped values: the new messages, the current list and the presenter.
 */
public final class FriendApproversSource implements FlowableOnSubscribe {
    /**
     * Cast in subscribe to a List of new messages, the mutable current list, and a ChatPresenter;
     * other types throw before the try block.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public FriendApproversSource(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void subscribe(FlowableEmitter fVar) {
        Iterable list = (List) this.first;
        List list2 = (List) this.second;
        BasePresenter2 basePresenter2 = (ChatPresenter) this.third;
        Intrinsics.checkNotNullParameter(list, "$list1");
        Intrinsics.checkNotNullParameter(list2, "$list0");
        Intrinsics.checkNotNullParameter(basePresenter2, "this$0");
        try {
            ArrayList arrayList = new ArrayList<>();
            for (ChatMessage chatMessage : (Iterable<ChatMessage>) list) {
                // userId is set before the relation lookup and the match, so group messages are
                // matched by group id.
                chatMessage.userId = 3 == chatMessage.kind ? chatMessage.groupId : chatMessage.ownerId;
                ChatManager instance = ChatManager.getInstance();
                basePresenter2.getDeviceId();
                ChatRelation findRelationById = instance.findRelationById(chatMessage.userId);
                chatMessage.relationFlag = findRelationById != null ? findRelationById.getRelationFlag() : 0;
                // Find the existing conversation with the same user
                Iterator it2 = list2.iterator();
                // Linear search for the first row with an equal userId: with current rows [A, B],
                // a message for B stops at 1, while one for C runs off the end and gets -1. A null
                // or empty userId never matches, so such a message is always inserted.
                int i3 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i3 = -1;
                        break;
                    }
                    ChatMessage chatMessage2 = (ChatMessage) it2.next();
                    String str = chatMessage.userId;
                    if (!(str == null || str.length() == 0) && Intrinsics.areEqual(chatMessage2.userId, chatMessage.userId)) {
                        break;
                    }
                    i3++;
                }
                if (i3 < 0) {
                    // Both inserts go to index 0, so new messages for C and then D give [D, C, A,
                    // B] and a collected list [D, C]; a later message for C in the same batch then
                    // matches the inserted row.
                    list2.add(0, chatMessage);
                    arrayList.add(0, chatMessage);
                } else {
                    ((ChatMessage) list2.get(i3)).id = chatMessage.id;
                    ((ChatMessage) list2.get(i3)).time = chatMessage.time;
                    ((ChatMessage) list2.get(i3)).content = chatMessage.content;
                    ((ChatMessage) list2.get(i3)).status = chatMessage.status;
                    ((ChatMessage) list2.get(i3)).unread = chatMessage.unread;
                    ((ChatMessage) list2.get(i3)).flag1 = chatMessage.flag1;
                    ((ChatMessage) list2.get(i3)).flag2 = chatMessage.flag2;
                    ((ChatMessage) list2.get(i3)).flag3 = chatMessage.flag3;
                    ((ChatMessage) list2.get(i3)).setExtra(chatMessage.extra);
                    ((ChatMessage) list2.get(i3)).relationFlag = chatMessage.relationFlag;
                    fVar.onNext(list2.get(i3));
                }
            }
            // The list is emitted only when at least one row was inserted.
            if (!arrayList.isEmpty()) {
                fVar.onNext(arrayList);
            }
        } catch (Exception e) {
            // tryOnError fails once the subscriber has cancelled or the stream has ended, so the
            // error goes to the global RxJava handler instead.
            if (!fVar.tryOnError(e)) {
                RxJavaPlugins.onError(e);
            }
        } finally {
            // Runs after an error too; the emitter ignores a completion that follows an error.
            fVar.onComplete();
        }
    }
}
