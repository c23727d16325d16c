/*
 * Runs as an RxJava Action that posts a SYSTEM message with the given text to the room through
 * roomActions.insertMessage with 3. The message is attributed to the current user's room id and
 * name. If getSelfRoomUser returns null, both are null.
 */
package app.live.room;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class SystemMessageTask implements Action {
    public final String text;
    public final RoomModel presenter;

    public SystemMessageTask(RoomModel roomModel, String text) {
        this.presenter = roomModel;
        this.text = text;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.presenter;
        String text = this.text;
        Intrinsics.checkNotNullParameter(roomModel, "this$0");
        Intrinsics.checkNotNullParameter(text, "$msg");
        RoomUserInfo2 selfUser;
        RoomUserInfo2 selfUserForName;
        // getSelfRoomUser is called separately for the id and the name, and each call is
        // null-checked on its own.
        RoomMessage roomMessage = new RoomMessage(MessageType.SYSTEM, text,
                (selfUser = roomModel.getSelfRoomUser()) != null ? selfUser.getRoomUserId() : null,
                (selfUserForName = roomModel.getSelfRoomUser()) != null ? selfUserForName.getRoomUserName() : null);
        roomModel.roomActions.insertMessage(roomMessage, 3);
    }
}
