/*
 * Model behind the chat list. createRequest loads this device's conversations through
 * ChatListProvider as a one-item Observable. sendMessages wraps FriendApproversSource in a
 * buffering Flowable that merges new messages into the current list. loadSelected fetches profiles
 * for rows that lack a name or an avatar and emits each message once it is filled in.
 */
package app.chat;

import app.chorus.ListResponse;

import app.chatmodel.ChatMessage;

import com.daldatia.base.SongMapper;
import com.daldatia.page.message.chat.ChatInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableFlatMap;
import io.reactivex.internal.operators.flowable.FlowableFromIterable;

import io.reactivex.internal.operators.single.SingleInternalHelper;
import io.reactivex.internal.operators.single.SingleJust;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChatPresenter extends ChatInterface.Model {

    @Override
    public Observable<? extends ListResponse<ChatMessage>> createRequest(Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "objects");
        // The device id is read when the request is built, and ChatListProvider loads that
        // device's list once the Observable is subscribed.
        String deviceId = getDeviceId();
        return new SingleJust<>(deviceId).map(ChatListProvider.INSTANCE).toObservable();
    }

    @Override
    public Flowable<Object> sendMessages(List<ChatMessage> list, List<? extends ChatMessage> list2) {
        // The arguments are handed over swapped: the new messages in list2 become first and the
        // current list becomes second, the order FriendApproversSource reads them in.
        FriendApproversSource source = new FriendApproversSource(list2, list, this);
        // BUFFER keeps every emitted row and list until the subscriber asks for them.
        BackpressureStrategy mode = BackpressureStrategy.BUFFER;
        Objects.requireNonNull(mode, "mode is null");
        return new FlowableCreate<>(source, mode);
    }

    @Override
    public Flowable<ChatMessage> loadSelected(List<? extends ChatMessage> list) {
        ArrayList arrayList = new ArrayList<>();
        ArrayList arrayList2 = new ArrayList<>();
        // Collect messages that still miss a nick name or an avatar
        for (ChatMessage next : list) {
            String str = next.nickName;
            String headUrl = next.headUrl;
            if ((str == null || StringsKt.isBlank(str)) || (headUrl == null || StringsKt.isBlank(headUrl))) {
                arrayList2.add(next);
            }
        }
        for (ChatMessage chatMessage : (ArrayList<ChatMessage>) arrayList2) {
            // Only a profile reply that reports success goes on to the message.
            Single userInfo = getRepository().getUserProfile3(chatMessage.userId).filter(SongMapper.FILTER_INSTANCE).singleOrError();
            // UserInfoMapper copies the profile onto this same message object and stores it.
            arrayList.add(userInfo.map(new UserInfoMapper(chatMessage, this)));
        }
        // Every profile request starts at once, and results arrive in completion order, not list
        // order. Because errors are not delayed, the first failure ends the whole Flowable,
        // including a reply the filter dropped, which makes singleOrError fail. An empty list
        // completes at once.
        FlowableFromIterable listFlowable = new FlowableFromIterable<>(arrayList);
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        return new FlowableFlatMap<>(listFlowable, SingleInternalHelper.toFlowable(), false, Integer.MAX_VALUE, 1);
    }
}
