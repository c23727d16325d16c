/*
 * Shares a newly created room into chats after a successful create-room response.
 * SetupRoomPresenter attaches it with doOnNext, so it runs for each result before downstream
 * subscribers receive it. Only invitees that are also ChatRelation objects get a share message.
 * Each message is built from the chat's id, name, avatar and type, with the result attached.
 */
package app.room.setup;

import app.audio3.Logger2;
import app.chat2.ChatManager;
import app.chorus.BaseResponse2;
import app.live.room.RoomUserInfo2;

import com.daldatia.base.BasePresenter2;

import app.chatmodel.ChatRelation;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class InviteSender
        implements Consumer {
    public final java.util.List inviteList;
    public final SetupRoomPresenter owner;
    public InviteSender(java.util.List inviteList, SetupRoomPresenter presenter) {
        this.inviteList = inviteList;
        this.owner = presenter;
    }

    @Override
    public final void accept(Object obj) {
        Iterable invitees = this.inviteList;
        BasePresenter2 presenter = owner;
        // The emitted value must be a SetupRoomResult, or the cast throws.
        BaseResponse2 setupRoomResult = (SetupRoomResult) obj;
        Intrinsics.checkNotNullParameter(invitees, "$inviteList");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        // An unsuccessful result sends nothing.
        if (setupRoomResult.isSuccess()) {
            for (RoomUserInfo2 item : (Iterable<RoomUserInfo2>) invitees) {
                if (item instanceof ChatRelation) {
                    // A failure for one chat is logged under the presenter's class name and the
                    // loop continues, so later invitees are still tried and the result still
                    // reaches subscribers.
                    try {
                        ChatManager chatManager = ChatManager.getInstance();
                        ChatRelation chatRelation = (ChatRelation) item;
                        Objects.requireNonNull(chatManager);
                        chatManager.buildShareMessage(chatRelation.getChatId(), chatRelation.getChatName(), chatRelation.getChatAvatar(), chatRelation.getChatType(), 3, setupRoomResult, null, null);
                    } catch (Exception e) {
                        Logger2.logErrorWithThrowable(presenter.className, "inviteRoomToChat", e);
                    }
                }
            }
        }
    }


}
