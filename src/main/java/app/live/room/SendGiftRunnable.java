/*
 * Posts the chat entries for one gift event sent by the local user, and does nothing unless that
 * user's id and name are both known. Starting, completed and combo sends build one fully filled
 * gift message from giftInfo. It is inserted with a state chosen from the event type. A completed
 * send also converts comboResult's rewards and dispatches them as a GiftBingo event. Red envelope
 * and lucky bubble events insert a small NOTIFICATION carrying a one-key JSON id.
 */
package app.live.room;

import app.audio3.Logger2;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;
import gift2.ComboGiftInfo;
import gift2.ComboGiftResult;
import gift2.GiftEventType;
import gift2.GiftReward;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import kotlin.Pair;
import io.reactivex.functions.Action;

public final class SendGiftRunnable implements Action {
    public final RoomModel roomModel;
    public final GiftEventType type;
    public final ComboGiftResult comboResult;
    public final ComboGiftInfo giftInfo;

    /**
     * The case each GiftEventType takes in the switches below, by ordinal: 1 a send starting, 2 a
     * send done, 3 a red envelope, 4 a lucky bubble, 5 a combo; 0 (the error and barrage end) is
     * only logged.
     */
    static final int[] GIFT_EVENT_CASES = new int[GiftEventType.values().length];

    static {
        // The array is sized from GiftEventType.values(), so every constant of the enum has a
        // slot.
        GIFT_EVENT_CASES[GiftEventType.REQUEST_START.ordinal()] = 1;
        GIFT_EVENT_CASES[GiftEventType.REQUEST_COMPLETE.ordinal()] = 2;
        GIFT_EVENT_CASES[GiftEventType.RED_ENVELOP.ordinal()] = 3;
        GIFT_EVENT_CASES[GiftEventType.LUCKY_BUBBLE.ordinal()] = 4;
        GIFT_EVENT_CASES[GiftEventType.COMBO.ordinal()] = 5;
    }

    public SendGiftRunnable(RoomModel roomModel, GiftEventType giftEventType, ComboGiftResult comboGiftResult, ComboGiftInfo comboGiftInfo) {
        this.roomModel = roomModel;
        this.type = giftEventType;
        this.comboResult = comboGiftResult;
        this.giftInfo = comboGiftInfo;
    }

    @Override
    public final void run() {
        RoomModel roomModel = this.roomModel;
        GiftEventType type = this.type;
        ComboGiftResult comboResult = this.comboResult;
        ComboGiftInfo giftInfo = this.giftInfo;
        RoomUserInfo2 selfUser = roomModel.getSelfRoomUser();
        String userId = selfUser != null ? selfUser.getRoomUserId() : null;
        RoomUserInfo2 selfUser2 = roomModel.getSelfRoomUser();
        String userName = selfUser2 != null ? selfUser2.getRoomUserName() : null;
        // This check gates the whole method: without a self id and name, every event is dropped
        // silently, including the logging branch.
        if (userId != null && userName != null) {
            // ordinal lookup table shared by RoomModel's branches over the gift event type
            int[] switchMap = GIFT_EVENT_CASES;
            switch (switchMap[type.ordinal()]) {
                case 1:
                case 2:
                case 5: {
                    // Without giftInfo, none of the three send events posts anything.
                    if (giftInfo == null) {
                        break;
                    }
                    // The count is turned into text once and reused for the template, the resource
                    // format and the message's gift count.
                    String giftCount = String.valueOf(giftInfo.count);
                    // Index 0 of the names, colours and ids lists is the sender, and index 1 is
                    // the gift's target.
                    List<String> names = Arrays.asList(userName, giftInfo.getTarget().userName);
                    List<String> colors = Arrays.asList("255|90|112|1", "255|90|112|1");
                    List<String> ids = Arrays.asList(userId, giftInfo.getTarget().userId);
                    RoomInfo roomConfig = roomModel.getCurrentRoom();
                    String template;
                    String content;
                    // A room template takes priority over the app string, and its placeholders are
                    // replaced in sequence. With sender A, target B, gift Rose and count 3,
                    // "#name1# gives #gift_count# #gift# to #name2#" becomes "A gives 3 Rose to
                    // B".
                    if (roomConfig != null && (template = roomConfig.getGiftStringFormat()) != null) {
                        content = template.replace("#name1#", userName)
                                .replace("#name2#", giftInfo.getTarget().userName)
                                .replace("#gift#", giftInfo.getGiftName())
                                .replace("#gift_count#", giftCount);
                    } else {
                        // The fallback formats the app_k_room_34 resource with four arguments in
                        // order: sender, target, gift name and count.
                        String format = roomModel.getStringRes(R.string.app_k_room_34);
                        content = String.format(format, userName, giftInfo.getTarget().userName, giftInfo.getGiftName(), giftCount);
                    }
                    RoomUserInfo2 selfUser3 = roomModel.getSelfRoomUser();
                    // the last argument is the default-argument mask
                    RoomMessage message = new RoomMessage(GiftEventType.COMBO == type ? MessageType.GIFT : MessageType.GIFT_BARRAGE,
                            content, userId, userName, selfUser3 != null ? selfUser3.getRoomUserIcon() : null,
                            giftInfo.getTarget().userId, giftInfo.getTarget().userName, names, colors, ids,
                            null, giftInfo.getTarget().recId, null, 4096);
                    message.setGiftCount(giftCount);
                    message.setGiftUrl(giftInfo.giftIcon);
                    message.setGiftId(giftInfo.getGiftId());
                    // COMBO marks the message "1", matching the GIFT type chosen above. Starting
                    // and completed sends get "0" and GIFT_BARRAGE.
                    message.setCombMsg(GiftEventType.COMBO == type ? "1" : "0");
                    message.setShowGiftDanmu("1");
                    message.setGiftPrice(String.valueOf(giftInfo.totalPrice));
                    message.setSendGiftMsgId(giftInfo.getCombId());
                    RoomUserInfo2 currentUser = roomModel.roomActions.getRoomUser();
                    String currentUserId = currentUser != null ? currentUser.getRoomUserId() : null;
                    // The value is "1" only when the room's current user id equals the target's
                    // id. A null current id matches only a null target id.
                    message.setSendToMe(Intrinsics.areEqual(currentUserId, giftInfo.getTarget().userId)
                            || Intrinsics.areEqual(currentUserId, giftInfo.getTarget().userId) ? "1" : "0");
                    message.setGiftName(giftInfo.getGiftName());
                    message.setGiftDisplayType(giftInfo.displayType);
                    message.setGiftAnimType(giftInfo.animType);
                    // The animation id is set to the same gift id as setGiftId above.
                    message.setGiftAnimId(giftInfo.getGiftId());
                    message.setGiftAnimDataUrl(giftInfo.animDataUrl);
                    message.setGiftAnimHaveLight(giftInfo.animHaveLight);
                    message.setGiftAnimVersion(giftInfo.animVersion);
                    int sendState;
                    // Every branch of this switch leaves sendState at 2; the branches differ only
                    // in their side effects. The switch on type below sets the value actually
                    // passed.
                    switch (switchMap[type.ordinal()]) {
                        case 1:
                            // A starting send keeps the whole ComboGiftInfo on the message.
                            message.setCombGiftInfo(giftInfo);
                            sendState = 2;
                            break;
                        case 2:
                            if (comboResult != null) {
                                Iterable<GiftReward> rewards = comboResult.getRewards();
                                if (rewards != null) {
                                    // The capacity is the reward count when rewards is a
                                    // Collection, otherwise 10. Each reward is stored in its
                                    // toGiftModel() form.
                                    ArrayList rewardIds = new ArrayList<>(rewards instanceof Collection ? ((Collection<?>) rewards).size() : 10);
                                    for (GiftReward reward : rewards) {
                                        rewardIds.add(reward.toGiftModel());
                                    }
                                    message.setBingoArray(rewardIds);
                                    // The bingo event carries the send id paired with the same
                                    // bingo list stored on the message.
                                    roomModel.dispatchEvent(RoomEventType.GiftBingo, new Pair<>(giftInfo.getCombId(), rewardIds));
                                }
                            }
                            sendState = 2;
                            break;
                        default:
                            sendState = 2;
                            break;
                    }
                    // The final state: REQUEST_START gives 1, REQUEST_COMPLETE keeps 2, and COMBO,
                    // the only other type that reaches here, gives 3.
                    switch (type) {
                        case REQUEST_START:
                            sendState = 1;
                            break;
                        case REQUEST_COMPLETE:
                            break;
                        default:
                            sendState = 3;
                            break;
                    }
                    roomModel.roomActions.insertMessage(message, sendState);
                    break;
                }
                case 3: {
                    // Only a New Year envelope is posted. Its content is the hand-built JSON
                    // {"RedPacketId":"<id>"}, with the id quoted, under the same key
                    // RoomTransferMessage uses.
                    if (comboResult != null && comboResult.isNewYearEnvelope()) {
                        RoomMessage message = new RoomMessage(MessageType.NOTIFICATION,
                                new StringBuilder().append("{\"RedPacketId\":\"").append(comboResult.getEnvelopeId()).append("\"}")
                                        .toString(), userId, userName, null, "0", null, null, null, null, null, "0", null, 4112);
                        roomModel.roomActions.insertMessage(message, 3);
                    }
                    break;
                }
                case 4: {
                    // Posts only when the result has a lucky bubble. Its content is
                    // {"luckyPaoPaoId":"<id>"}, built through the shorter five-argument
                    // RoomMessage constructor.
                    if (comboResult != null && comboResult.hasLuckyBubble()) {
                        RoomMessage message = new RoomMessage(MessageType.NOTIFICATION,
                                new StringBuilder().append("{\"luckyPaoPaoId\":\"").append(comboResult.getLuckyBubbleId()).append("\"}")
                                        .toString(), null, null, 12);
                        roomModel.roomActions.insertMessage(message, 3);
                    }
                    break;
                }
                default:
                    // Nothing is inserted; the type is logged under roomModel.className.
                    Logger2.logDebug(roomModel.className, "sendGiftMsg invalid GiftMsgType " + type);
                    break;
            }
        }
    }
}
