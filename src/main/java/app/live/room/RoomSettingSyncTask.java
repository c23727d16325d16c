/*
 * Applies a RoomSetting to the current room and announces each change as chat messages. Five
 * attributes are checked in a fixed order: room name, room mode, pick-song permission, user record
 * type and YouTube share type. For each that differs, the current room is updated and two entries
 * are queued: a localized SYSTEM text naming the acting user, and a NOTIFICATION JSON payload
 * carrying the new value. The queued entries are then inserted through roomActions in that same
 * order, with the sender as author. The room itself is updated even when the sender's id or name
 * is unknown and nothing is posted.
 */
package app.live.room;

import app.audio3.ExtensionsKt;
import app.chorus.Pair2;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;
import app.util3.ListUtil;
import kotlin.collections.MapsKt;
import io.reactivex.functions.Action;
import app.findfriends.StringFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RoomSettingSyncTask implements Action {

    public final RoomSetting roomSetting;
    public final RoomModel roomController;

    public RoomSettingSyncTask(RoomModel roomController, RoomSetting roomSetting) {
        this.roomController = roomController;
        this.roomSetting = roomSetting;
    }

    @Override
    public final void run() {
        RoomModel roomController = RoomSettingSyncTask.this.roomController;
        RoomSetting setting = RoomSettingSyncTask.this.roomSetting;
        // Holds message type and text pairs; each detected change appends exactly two, SYSTEM
        // before NOTIFICATION.
        List<Pair2<MessageType, String>> list = new ArrayList<>();
        RoomUserInfo2 selfRoomUser = roomController.getSelfRoomUser();
        String roomUserId = selfRoomUser == null ? null : selfRoomUser.getRoomUserId();
        RoomUserInfo2 selfRoomUser2 = roomController.getSelfRoomUser();
        String roomUserName = selfRoomUser2 == null ? null : selfRoomUser2.getRoomUserName();
        String roomName = setting.getRoomName();
        // A null name in the setting leaves the name out of this sync, unlike the other fields,
        // which are always compared.
        if (roomName != null) {
            RoomInfo currentRoom = roomController.getCurrentRoom();
            // With no current room the stored name reads as null, so any non-null new name counts
            // as a change and is announced, though no room can be updated.
            if (!Intrinsics.areEqual(currentRoom == null ? null : currentRoom.getRoomName(), roomName)) {
                RoomInfo currentRoom2 = roomController.getCurrentRoom();
                if (currentRoom2 != null) {
                    currentRoom2.setRoomName(roomName);
                }
                MessageType messageType = MessageType.SYSTEM;
                Object[] args = new Object[2];
                args[0] = roomUserName;
                args[1] = roomName;
                Locale locale = Locale.getDefault();
                String stringRes = roomController.getStringRes(R.string.app_k_room_93);
                // Template app_k_room_93 gets the acting user's name and the new room name.
                String roomNameText = StringFormatter.formatWithLocale(args, 2, locale, stringRes, "format(locale, format, *args)");
                list.add(new Pair2<MessageType, String>(messageType, roomNameText));
                MessageType messageType2 = MessageType.NOTIFICATION;
                // Gson escapes the name; mask 2043 leaves only RoomName set.
                String roomNameJson = ExtensionsKt.toJson(new RoomTransferMessage(null, null, roomName, null, null, null, null, null, null, null, null, 2043));
                list.add(new Pair2<MessageType, String>(messageType2, roomNameJson));
            }
        }
        RoomInfo currentRoom3 = roomController.getCurrentRoom();
        // Null-safe comparison: a null mode in the setting equals a missing room or a room without
        // a mode, so no message results.
        if (!Intrinsics.areEqual(currentRoom3 == null ? null : currentRoom3.getRoomMode(), setting.getRoomMode())) {
            RoomInfo currentRoom4 = roomController.getCurrentRoom();
            if (currentRoom4 != null) {
                currentRoom4.setRoomMode(setting.getRoomMode());
            }
            Object[] args2 = new Object[2];
            args2[0] = roomUserName;
            Integer roomMode = setting.getRoomMode();
            // Mode 2 picks app_k_room_81_2, mode 3 picks app_k_room_81_3, and every other value,
            // null included, picks app_k_room_81_1.
            args2[1] = !(roomMode != null && roomMode.intValue() == 2) ? (roomMode != null && roomMode.intValue() == 3) ? roomController.getStringRes(R.string.app_k_room_81_3) : roomController.getStringRes(R.string.app_k_room_81_1) : roomController.getStringRes(R.string.app_k_room_81_2);
            MessageType messageType3 = MessageType.SYSTEM;
            Locale locale2 = Locale.getDefault();
            String stringRes2 = roomController.getStringRes(R.string.app_k_room_94);
            String roomModeText = StringFormatter.formatWithLocale(args2, 2, locale2, stringRes2, "format(locale, format, *args)");
            list.add(new Pair2<MessageType, String>(messageType3, roomModeText));
            MessageType messageType4 = MessageType.NOTIFICATION;
            // Built by concatenation, so the value is always a quoted string: mode 2 gives
            // {"SingModel_Key":"2"} and a null mode gives the quoted text null.
            String roomModeJson = "{\"SingModel_Key\":\"" + setting.getRoomMode() + "\"}";
            list.add(new Pair2<MessageType, String>(messageType4, roomModeJson));
        }
        RoomInfo currentRoom5 = roomController.getCurrentRoom();
        if (!Intrinsics.areEqual(currentRoom5 == null ? null : currentRoom5.getPickSongAuth(), setting.getPickSongAuth())) {
            RoomInfo currentRoom6 = roomController.getCurrentRoom();
            if (currentRoom6 != null) {
                currentRoom6.setPickSongAuth(setting.getPickSongAuth());
            }
            MessageType messageType5 = MessageType.SYSTEM;
            Locale locale3 = Locale.getDefault();
            String stringRes3 = roomController.getStringRes(R.string.app_k_room_95);
            Object[] args3 = new Object[2];
            args3[0] = roomUserName;
            Integer pickSongAuth = setting.getPickSongAuth();
            // Only permission 2 selects app_k_room_82_4; null and every other value select
            // app_k_room_82_3.
            if (pickSongAuth == null || pickSongAuth.intValue() != 2) {
                args3[1] = roomController.getStringRes(R.string.app_k_room_82_3);
            } else {
                args3[1] = roomController.getStringRes(R.string.app_k_room_82_4);
            }
            String pickSongAuthText = StringFormatter.formatWithLocale(args3, 2, locale3, stringRes3, "format(locale, format, *args)");
            list.add(new Pair2<MessageType, String>(messageType5, pickSongAuthText));
            MessageType messageType6 = MessageType.NOTIFICATION;
            // Same quoted-string payload as the mode, keyed SingPattern_Key; permission 2 gives
            // {"SingPattern_Key":"2"}.
            String pickSongAuthJson = "{\"SingPattern_Key\":\"" + setting.getPickSongAuth() + "\"}";
            list.add(new Pair2<MessageType, String>(messageType6, pickSongAuthJson));
        }
        RoomInfo currentRoom7 = roomController.getCurrentRoom();
        // The record type is a primitive int; when there is no current room this reads as a
        // change, so both messages are queued even though no room is updated.
        boolean sameRecordType = (currentRoom7 != null && currentRoom7.getRoomUserRecordType() == setting.getRoomUserRecordType());
        if (!sameRecordType) {
            RoomInfo currentRoom8 = roomController.getCurrentRoom();
            if (currentRoom8 != null) {
                currentRoom8.setRoomUserRecordType(setting.getRoomUserRecordType());
            }
            MessageType messageType7 = MessageType.SYSTEM;
            Object[] args4 = new Object[2];
            args4[0] = roomUserName;
            int roomUserRecordType = setting.getRoomUserRecordType();
            // Type 1 selects app_k_room_82_4, 2 selects app_k_room_82_3, 3 selects
            // app_k_room_82_6, and anything else app_k_room_82_5; the first two reuse the
            // pick-song texts.
            args4[1] = roomUserRecordType != 1 ? roomUserRecordType != 2 ? roomUserRecordType != 3 ? roomController.getStringRes(R.string.app_k_room_82_5) : roomController.getStringRes(R.string.app_k_room_82_6) : roomController.getStringRes(R.string.app_k_room_82_3) : roomController.getStringRes(R.string.app_k_room_82_4);
            Locale locale4 = Locale.getDefault();
            String stringRes4 = roomController.getStringRes(R.string.app_k_room_110_5);
            String recordTypeText = StringFormatter.formatWithLocale(args4, 2, locale4, stringRes4, "format(locale, format, *args)");
            list.add(new Pair2<MessageType, String>(messageType7, recordTypeText));
            MessageType messageType8 = MessageType.NOTIFICATION;
            String recordTypeJson = "{\"roomUserRecordType\":\"" + setting.getRoomUserRecordType() + "\"}";
            list.add(new Pair2<MessageType, String>(messageType8, recordTypeJson));
        }
        RoomInfo currentRoom9 = roomController.getCurrentRoom();
        // As with the record type, a missing current room counts as a change.
        boolean sameShareType = (currentRoom9 != null && currentRoom9.getRoomYouTubeShareType() == setting.getRoomYouTubeShareType());
        if (!sameShareType) {
            RoomInfo currentRoom10 = roomController.getCurrentRoom();
            if (currentRoom10 != null) {
                currentRoom10.setRoomYouTubeShareType(setting.getRoomYouTubeShareType());
            }
            MessageType messageType9 = MessageType.SYSTEM;
            Object[] args5 = new Object[2];
            args5[0] = roomUserName;
            int roomYouTubeShareType = setting.getRoomYouTubeShareType();
            // Type 1 selects app_k_room_82_4, 2 selects app_k_room_82_3, and any other value
            // app_k_room_82_5.
            args5[1] = roomYouTubeShareType != 1 ? roomYouTubeShareType != 2 ? roomController.getStringRes(R.string.app_k_room_82_5) : roomController.getStringRes(R.string.app_k_room_82_3) : roomController.getStringRes(R.string.app_k_room_82_4);
            // Unlike the other four texts, this one is formatted by the repository's
            // getFormattedString rather than by StringFormatter with the default locale.
            String shareTypeText = roomController.getRepository().getFormattedString(R.string.app_k_room_youtube_010, args5);
            list.add(new Pair2<MessageType, String>(messageType9, shareTypeText));
            MessageType messageType10 = MessageType.NOTIFICATION;
            String shareTypeJson = "{\"roomYouTubeShareType\":\"" + setting.getRoomYouTubeShareType() + "\"}";
            list.add(new Pair2<MessageType, String>(messageType10, shareTypeJson));
        }
        // Entries are posted in queue order, so for a name change the SYSTEM text is inserted
        // before its JSON notification.
        for (Pair2<MessageType, String> pair : list) {
            MessageType messageType = pair.mObj1;
            String text = pair.mObj2;
            // Sender id and name are checked for each entry; when either is null every entry is
            // dropped, although the room fields above were already changed.
            if (roomUserId != null && roomUserName != null) {
                // Each message passes 0 as target id and no target name, highlights only the
                // sender in the fixed color, and maps the sender's id to its nickname, which
                // becomes the text null if missing.
                RoomMessage roomMessage = new RoomMessage(messageType, text, roomUserId, roomUserName, roomController.getSelfRoomUser() == null ? null : roomController.getSelfRoomUser().getRoomUserIcon(), "0", null, ListUtil.listOfVarargs(roomUserName), ListUtil.listOfVarargs("255|90|112|1"), ListUtil.listOfVarargs(roomUserId), MapsKt.mapOf(new kotlin.Pair<>(roomUserId, String.valueOf(roomController.getSelfRoomUser() == null ? null : roomController.getSelfRoomUser().getNickname()))), "0", null, 4096);
                roomController.roomActions.insertMessage(roomMessage, 3);
            }
        }
    }
}
