/*
 * Loads a chat target's profile from the repository and, through UserInfoUpdater, updates stored
 * chat rows before each result reaches the subscriber.
 */
package chat.message.list;

import app.chorus.UserProfile3;
import com.daldatia.base.BasePresenter2;
import com.daldatia.page.message.msg.MsgInterface;
import io.reactivex.Observable;

public final class UserMsgPresenter extends BasePresenter2 implements MsgInterface.MsgModel {
    @Override
    public Observable<UserProfile3> requestTargetInfo(String str) {
        return getRepository().getUserProfile3(str).doOnNext(new UserInfoUpdater(this, str));
    }
}
