/*
 * Side effect run on each profile response for a chat user. On success it writes the nick name and
 * head URL into that user's chat rows, keyed by the presenter's device id and the user id; failed
 * responses change nothing.
 */
package chat.message.list;

import app.chat2.ChatManager;
import app.chorus.UserProfile3;
import com.daldatia.base.BasePresenter2;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoUpdater implements Consumer {
    public final UserMsgPresenter owner;
    public final String userId;

    @Override
    public final void accept(Object obj) {
        BasePresenter2 presenter = this.owner;
        String str = this.userId;
        UserProfile3 userProfile3 = (UserProfile3) obj;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(str, "$userId");
        if (userProfile3.isSuccess()) {
            ChatManager chatManager = ChatManager.getInstance();
            String deviceId = presenter.getDeviceId();
            String nickName = userProfile3.nick_name;
            String headUrl = userProfile3.head_url;
            // Because this runs from doOnNext, the rows are updated before the profile reaches
            // subscribers.
            chatManager.chatDao.updateChatFields(deviceId, str, nickName, headUrl);
        }
    }

    public UserInfoUpdater(UserMsgPresenter userMsgPresenter, String str) {
        this.owner = userMsgPresenter;
        this.userId = str;
    }
}
