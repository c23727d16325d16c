/*
 * Posts a chat text message from the current room user into the room's message stream, optionally
 * addressed to another user. It reads the sender's id, name, nickname and charm data from the room
 * model and builds parallel lists of highlighted names, colors and ids plus a user-info map. It
 * then formats the text and hands the resulting RoomMessage to roomActions.insertMessage. Nothing
 * is posted when the sender's id or name is unknown.
 */
package app.live.room;

import kotlin.collections.MapsKt;
import com.lorvevo.app.kge.R;
import app.util3.ListUtil;
import io.reactivex.functions.Action;
import app.findfriends.StringFormatter;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RoomMessageTask implements Action {

    public final CharSequence message;
    public final RoomUser2 roomUser;
    public final RoomModel roomController;

    public RoomMessageTask(RoomModel roomController, RoomUser2 roomUser, CharSequence message) {
        this.roomController = roomController;
        this.roomUser = roomUser;
        this.message = message;
    }

    @Override
    public final void run() {
        RoomModel roomController = RoomMessageTask.this.roomController;
        RoomUser2 roomUser = RoomMessageTask.this.roomUser;
        CharSequence message = RoomMessageTask.this.message;
        RoomUserInfo2 selfRoomUser = roomController.getSelfRoomUser();
        String roomUserId = selfRoomUser == null ? null : selfRoomUser.getRoomUserId();
        RoomUserInfo2 selfRoomUser2 = roomController.getSelfRoomUser();
        String roomUserName = selfRoomUser2 == null ? null : selfRoomUser2.getRoomUserName();
        // String.valueOf turns a missing nickname into the text null rather than a null reference.
        String nickname = String.valueOf(roomController.getSelfRoomUser() == null ? null : roomController.getSelfRoomUser().getNickname());
        RoomUser2 selfRoomUser3 = roomController.getSelfRoomUser();
        // Charm key and value fall back to charm_0 and 0 when the sender or its charm data is
        // missing.
        String charmLevel = selfRoomUser3 == null ? null : RoomUser2.RoomUserHelper.getCharmKey(selfRoomUser3);
        if (charmLevel == null) {
            charmLevel = "charm_0";
        }
        RoomUser2 selfRoomUser4 = roomController.getSelfRoomUser();
        String charmValue = selfRoomUser4 == null ? null : selfRoomUser4.getCharmValue();
        if (charmValue == null) {
            charmValue = "0";
        }
        // Both sender id and name are required; without them the task ends silently.
        if (roomUserId != null && roomUserName != null) {
            // names, colors and userIds stay index-aligned: entry 0 is the sender, and entry 1,
            // added below, is the addressed user.
            List names = ListUtil.mutableListOf(new String[]{roomUserName});
            List colors = ListUtil.mutableListOf(new String[]{"255|90|112|1"});
            List userIds = ListUtil.mutableListOf(new String[]{roomUserId});
            Map<String, String> userInfo = MapsKt.mutableMapOf(new kotlin.Pair<>(roomUserId, nickname));
            // The charm entry is stored only for an unaddressed message, in the same map that
            // holds the id-to-nickname entry.
            if (roomUser == null) {
                userInfo.put(charmLevel, charmValue);
            }
            String text;
            if (roomUser != null) {
                String targetName = roomUser.getRoomUserName();
                // A null target name becomes an empty string here and in the formatted text below.
                if (targetName == null) {
                    targetName = "";
                }
                names.add(targetName);
                colors.add("255|90|112|1");
                userIds.add(roomUser.getRoomUserId());
                Locale locale = Locale.getDefault();
                // The template receives sender name, target name and message in that order, and
                // the 3 passed along matches that argument count.
                String stringRes = roomController.getStringRes(R.string.app_k_room_35);
                text = StringFormatter.formatWithLocale(new Object[]{roomUserName, targetName, message}, 3, locale, stringRes, "format(locale, format, *args)");
            } else {
                // Unaddressed text is the sender name, one space, then the message, so name A and
                // message hi give A hi.
                text = roomUserName + " " + message;
            }
            String selfIcon = roomController.getSelfRoomUser() == null ? null : roomController.getSelfRoomUser().getRoomUserIcon();
            // A message addressed to another user carries that user as the target; otherwise the sender is the target.
            String targetUserId;
            if (roomUser == null || (targetUserId = roomUser.getRoomUserId()) == null) {
                targetUserId = roomUserId;
            }
            String targetUserName;
            // Id and name fall back independently: a target with an id but no name yields the
            // target's id beside the sender's name.
            if (roomUser == null || (targetUserName = roomUser.getRoomUserName()) == null) {
                targetUserName = roomUserName;
            }
            RoomMessage roomMessage = new RoomMessage(MessageType.TEXT, text, roomUserId, roomUserName, selfIcon, targetUserId, targetUserName, names, colors, userIds, userInfo, "0", null, 4096);
            roomController.roomActions.insertMessage(roomMessage, 3);
        }
    }
}
