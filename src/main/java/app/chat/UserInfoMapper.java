/*
 * Applies one fetched profile to a chat row. It copies the nick name and avatar onto the message,
 * writes both to the stored relation for this device and user, and returns that same message
 * object, so loadSelected emits the row it was given, now filled in.
 */
package app.chat;

import app.chat2.ChatManager;
import app.chorus.UserProfile3;

import app.ads.ChatUserRelationDao;

import app.chatmodel.ChatMessage;

import com.daldatia.base.BasePresenter2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class UserInfoMapper implements Function {
    public final ChatMessage item;
    public final ChatPresenter presenter;

    public UserInfoMapper(ChatMessage chatMessage, ChatPresenter chatPresenter) {
        this.item = chatMessage;
        this.presenter = chatPresenter;
    }

    @Override
    public final Object apply(Object o) {
        ChatMessage chatMessage = this.item;
        BasePresenter2 basePresenter2 = this.presenter;
        UserProfile3 userProfile3 = (UserProfile3) o;
        Intrinsics.checkNotNullParameter(chatMessage, "$mi");
        Intrinsics.checkNotNullParameter(basePresenter2, "this$0");
        Intrinsics.checkNotNullParameter(userProfile3, "it");
        chatMessage.nickName = userProfile3.nick_name;
        chatMessage.headUrl = userProfile3.head_url;
        ChatManager chatManager = ChatManager.getInstance();
        // The device id is read on each call, so the update goes to the relation of the device
        // current at that moment.
        String deviceId = basePresenter2.getDeviceId();
        ChatUserRelationDao relationDao = chatManager.relationDao;
        // The stored chat partner gets the fresh name and avatar; writes are serialized on the
        // DAO shared through ChatManager.
        synchronized (relationDao) {
            relationDao.updateRelation(deviceId, chatMessage.userId, chatMessage.headUrl, chatMessage.nickName);
        }
        return chatMessage;
    }
}
