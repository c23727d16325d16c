/*
 * Handles the response to an invite request. On success, it sends a room share message through
 * ChatManager to each user in the response. Then it strips from the response list every user whose
 * room user id is also in userInfoList. A failed response is ignored entirely.
 */
package app.live.invite;

import app.audio3.Logger2;
import app.chat2.ChatManager;
import app.live.room.RoomInfo;
import app.live.room.RoomModel;

import kotlin.collections.CollectionsKt;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public final class InviteToChatConsumer implements Consumer {
    public final InviteController presenter;

    public final List userInfoList;

    public InviteToChatConsumer(InviteController presenter, List userInfoList) {
        this.presenter = presenter;
        this.userInfoList = userInfoList;
    }

    @Override
    public void accept(Object obj) {
        InviteUserResult response = (InviteUserResult) obj;
        if (response.isSuccess()) {
            Iterable roomTypeChangedResponse = response.getUserInfoList();
            if (null != roomTypeChangedResponse) {
                Iterator iterator = roomTypeChangedResponse.iterator();
                while (iterator.hasNext()) {
                    InviteUser user = (InviteUser) iterator.next();
                    // Each send is wrapped on its own, so one failing user is logged and the loop
                    // carries on with the rest.
                    try {
                        ChatManager chatManager = ChatManager.getInstance();
                        // Room info is fetched again for every user rather than once before the
                        // loop.
                        RoomInfo roomInfo = RoomModel.companion.getRoomInfo();
                        // Sends a room invitation message to each invited user
                        chatManager.buildShareMessage(user.getRoomUserId(), user.getRoomUserName(), user.getRoomUserIcon(), 2, 3, roomInfo, null, null);
                    } catch (Exception e) {
                        Logger2.logErrorWithThrowable(presenter.className, "inviteRoomToChat", e);
                    }
                }
            }

            // removeAll changes the response's own list in place. For example, with users A, B and
            // C returned and userInfoList holding B, the list is left as A and C.
            List cs = response.getUserInfoList();
            if (null != cs) {
                CollectionsKt.removeAll(cs, new ContainsUserPredicate(userInfoList));
            }
        }
    }
}
