/*
 * Posts room chat messages announcing managers added or removed. The pair's first value picks the
 * kind and its second is the list of affected managers. For each manager an addition yields a
 * formatted system line followed by a JSON-like notification, while a removal yields only the
 * notification. Messages are inserted only when the current user has a room user id, and each
 * carries the sender name read from a string resource.
 */
package app.live.room;

import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.live.room.RoomManager;
import io.reactivex.functions.Action;

public final class ManagerNoticeTask implements Action {
    public final RoomModel room;
    public final Pair pair;

    public ManagerNoticeTask(RoomModel room, Pair pair) {
        this.room = room;
        this.pair = pair;
    }

    @Override
    public final void run() {
        RoomModel room = this.room;
        Pair pair = this.pair;
        Intrinsics.checkNotNullParameter(room, "this$0");
        Intrinsics.checkNotNullParameter(pair, "$pair");
        ArrayList messages = new ArrayList();
        RoomUserInfo2 selfRoomUser = room.getSelfRoomUser();
        String roomUserId = selfRoomUser != null ? selfRoomUser.getRoomUserId() : null;
        String senderName = room.getStringRes(R.string.app_k_room_92);
        Intrinsics.checkNotNullExpressionValue(senderName, "getString(R.string.app_k_room_92)");
        // Only a first value of 1 means added; any other number takes the removal key and leaves
        // the system format null, which suppresses the system lines.
        String noticeKey = 1 == ((Number) pair.getFirst()).intValue() ? "AddManager" : "RemoveManager";
        String systemFormat = 1 == ((Number) pair.getFirst()).intValue() ? room.getStringRes(R.string.app_k_room_99_6) : null;
        // Kept parallel to messages: each system line is paired with its manager and each
        // notification with null, so the shared index in the loop below finds the right entry.
        ArrayList managers = new ArrayList();
        Iterator it = ((Iterable) pair.getSecond()).iterator();
        while (it.hasNext()) {
            RoomManager roomManager = (RoomManager) it.next();
            if (systemFormat != null) {
                MessageType messageType = MessageType.SYSTEM;
                Locale locale = Locale.getDefault();
                messages.add(new Pair(messageType, String.format(locale, systemFormat, roomManager.getNickName(), senderName)));
                managers.add(roomManager);
            }
            MessageType messageType2 = MessageType.NOTIFICATION;
            StringBuilder sb = new StringBuilder();
            // Builds a small JSON object, for example {"AddManager":"42"} for a manager whose room
            // user id is 42.
            sb.append("{\"");
            sb.append(noticeKey);
            sb.append("\":\"");
            sb.append(roomManager.getRoomUserId());
            sb.append("\"}");
            messages.add(new Pair(messageType2, sb.toString()));
            managers.add(null);
        }
        int i = 0;
        for (Object obj : messages) {
            int next = i + 1;
            // Guards against index overflow the way Kotlin's indexed iteration does, keeping the
            // index in step with messages.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair message = (Pair) obj;
            // Without a room user id for the current user nothing is inserted, though the message
            // lists were still built.
            if (roomUserId != null) {
                MessageType messageType3 = (MessageType) message.getFirst();
                String content = (String) message.getSecond();
                // Each message starts with the sender name, its color and the current user's id in
                // three parallel lists.
                List names = CollectionsKt.mutableListOf(new String[]{senderName});
                List colors = CollectionsKt.mutableListOf(new String[]{"255|90|112|1"});
                List userIds = CollectionsKt.mutableListOf(new String[]{roomUserId});
                RoomManager manager = (RoomManager) managers.get(i);
                if (manager != null) {
                    String managerUserId = manager.getRoomUserId();
                    String nickName = manager.getNickName();
                    // For system lines the manager goes in front, giving names [nickname, sender];
                    // a null nickname leaves only the sender.
                    if (nickName != null) {
                        names.add(0, nickName);
                        colors.add(0, "255|90|112|1");
                        userIds.add(0, managerUserId);
                    }
                }
                RoomUserInfo2 selfRoomUser2 = room.getSelfRoomUser();
                // The current user is the message author, shown under the sender name with the
                // icon read again from the current room user.
                RoomMessage roomMessage = new RoomMessage(messageType3, content, roomUserId, senderName, selfRoomUser2 != null ? selfRoomUser2.getRoomUserIcon() : null, "0", null, names, colors, userIds, null, "0", null, 4096);
                room.roomActions.insertMessage(roomMessage, 3);
            }
            i = next;
        }
    }
}
