/*
 * Turns a block, removal or ban of one room user into chat entries. BLOCKADE and KICK_OUT add one
 * system line through addMessage, and only when state is 1. BAN_TO_POST and BAN_TO_MIC build an
 * ordered list: a system line when state is 1, then always a NOTIFICATION whose content is the
 * JSON of a RoomTransferMessage holding a RoomBanInfo. Both entries go through insertMessage in
 * that order, and a mic ban then updates the user. NONE and any other value reach the empty
 * default branch.
 */
package app.live.room;

import app.audio3.ExtensionsKt;
import com.lorvevo.app.kge.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import io.reactivex.functions.Action;

public final class BanNotifyRunnable implements Action {
    public final BanType banType;
    /**
     * Only the value 1 is tested here; any other value skips the readable lines, but the ban JSON
     * still carries it unchanged.
     */
    public final int state;
    public final RoomModel roomModel;
    public final String userName;
    public final String userId;

    public BanNotifyRunnable(BanType banType, int i, RoomModel roomModel, String str, String str2) {
        this.banType = banType;
        this.state = i;
        this.roomModel = roomModel;
        this.userName = str;
        this.userId = str2;
    }

    @Override
    public final void run() {
        BanType banType = this.banType;
        int state = this.state;
        RoomModel roomModel = this.roomModel;
        String userName = this.userName;
        String userId = this.userId;
        switch (banType) {
            // BLOCKADE and KICK_OUT share this path; only the text resource differs, _55_2 for a
            // block and _55_1 for a removal, each filled with the user name.
            case BLOCKADE:
            case KICK_OUT:
                if (1 == state) {
                    String format = roomModel.getStringRes(BanType.BLOCKADE == banType ? R.string.app_k_room_55_2 : R.string.app_k_room_55_1);
                    String content = String.format(format, userName);
                    // The three one-entry lists line up by index: the affected user's name, its
                    // colour string and its id.
                    List<String> names = Collections.singletonList(userName);
                    List<String> colors = Collections.singletonList("255|90|112|1");
                    List<String> ids = Collections.singletonList(userId);
                    RoomUserInfo2 selfUser = roomModel.getSelfRoomUser();
                    // The line is attributed to the local user's id, or to null when no self user
                    // is known.
                    String selfId = selfUser != null ? selfUser.getRoomUserId() : null;
                    // the last argument is the default-argument mask
                    roomModel.roomActions.addMessage(new RoomMessage(MessageType.SYSTEM, content, selfId, null, null, null, null,
                            names, colors, ids, null, null, null, 7288));
                }
                break;
            case BAN_TO_POST:
            case BAN_TO_MIC: {
                // The sender id and name are read once here and reused for every message built in
                // the loop below.
                RoomUserInfo2 selfUser = roomModel.getSelfRoomUser();
                String selfId = selfUser != null ? selfUser.getRoomUserId() : null;
                RoomUserInfo2 selfUser2 = roomModel.getSelfRoomUser();
                String selfName = selfUser2 != null ? selfUser2.getRoomUserName() : null;
                boolean banToMic = BanType.BAN_TO_MIC == banType;
                // Holding type and content pairs lets the readable line and the notification share
                // the construction code in the loop.
                ArrayList<Pair<MessageType, String>> messages = new ArrayList<>();
                // Only state 1 adds the readable line; the notification below is added for every
                // state value.
                if (1 == state) {
                    Locale locale = Locale.getDefault();
                    String format = roomModel.getStringRes(banToMic ? R.string.live_room_ban_mic_message
                            : R.string.live_room_ban_say_message);
                    String content = String.format(locale, format, userName);
                    messages.add(new Pair<>(MessageType.SYSTEM, content));
                }
                Integer banState = state;
                RoomBanInfo banInfo = new RoomBanInfo(userId, userName, banState);
                // The mask decides which ban slot is kept. 1535 sets every bit but 512, so banMic
                // (key SetMeBanMic) keeps banInfo. 1791 sets every bit but 256, so banSay (key
                // SetMeBanSay) keeps it. The other nine fields end null either way.
                RoomTransferMessage transferMessage = banToMic
                        ? new RoomTransferMessage(null, null, null, null, null, null, null, null, null, banInfo, null, 1535)
                        : new RoomTransferMessage(null, null, null, null, null, null, null, null, banInfo, null, null, 1791);
                messages.add(new Pair<>(MessageType.NOTIFICATION, ExtensionsKt.toJson(transferMessage)));
                for (Pair<MessageType, String> pair : messages) {
                    MessageType messageType = pair.getFirst();
                    String content = pair.getSecond();
                    // Notifications carry no highlight lists; the system line gets the same
                    // one-entry name, colour and id lists as the block case.
                    List<String> names = messageType == MessageType.NOTIFICATION ? null : Collections.singletonList(userName);
                    List<String> colors = messageType == MessageType.NOTIFICATION ? null : Collections.singletonList("255|90|112|1");
                    List<String> ids = messageType == MessageType.NOTIFICATION ? null : Collections.singletonList(userId);
                    // The icon is looked up again for each message, while the sender id and name
                    // come from the reads above.
                    RoomUserInfo2 selfUser3 = roomModel.getSelfRoomUser();
                    String selfIcon = selfUser3 != null ? selfUser3.getRoomUserIcon() : null;
                    RoomMessage message = new RoomMessage(messageType, content, selfId, selfName, selfIcon, "0", null, names, colors, ids,
                            null, "0", null, 4096);
                    roomModel.roomActions.insertMessage(message, 3);
                }
                // The user update runs for any mic-ban state, not only for state 1, and only after
                // both messages are inserted.
                if (banToMic) {
                    roomModel.roomActions.updateUser(userId, 1);
                }
                break;
            }
            default:
                break;
        }
    }
}
