/*
 * Asks the repository for the invite list of the relation's room user, passing the given page
 * value and a fixed 2, then runs each result through UserListRequestMapper before it reaches the
 * subscriber.
 */
package app.chatroom;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.chat.userlist.ChatUserListInterface;

import app.chorus.MessageResponse;

import app.chatmodel.ChatRelation;

import io.reactivex.Observable;

public final class RoomUserListPresenter extends BasePresenter2 implements ChatUserListInterface.Model {
    @Override
    public Observable<MessageResponse> loadUserList(int i, String str, ChatRelation chatRelation) {
        return getRepository().getInviteList(i, chatRelation.getRoomUserId(), 2).map(new UserListRequestMapper(chatRelation, i, str));
    }
}
