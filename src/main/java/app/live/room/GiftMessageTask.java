/*
 * Runs as an RxJava Action that adds one chat message to the room. When code is 1, the incoming
 * message is rebuilt as a GIFT message. Its text comes from the current room's gift format
 * template with the placeholders filled in. If the room or its template is missing, the text comes
 * from a string resource formatted with sender, receiver, gift name and count. The other fields
 * are copied across and the batch and comb flags are set. In every case the resulting message goes
 * to roomActions.insertMessage with 3.
 */
package app.live.room;

import io.reactivex.functions.Action;
import com.lorvevo.app.kge.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GiftMessageTask implements Action {
    public final RoomModel presenter;

    public final Integer code;

    public final RoomMessage message;

    public GiftMessageTask(RoomModel roomModel, Integer code, RoomMessage roomMessage) {
        this.presenter = roomModel;
        this.code = code;
        this.message = roomMessage;
    }

    @Override
    public final void run() {
        RoomModel presenter = this.presenter;
        Integer code = this.code;
        RoomMessage message = this.message;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        // A null code, or any value other than 1, skips the rebuild and inserts the original
        // message unchanged.
        if (code != null && code.intValue() == 1) {
            String giftStringFormat;
            MessageType messageType = MessageType.GIFT;
            RoomInfo currentRoom = presenter.getCurrentRoom();
            String text = "";
            // The template path needs both a current room and a non-null gift format. Otherwise
            // the resource format in the else branch is used.
            if (!(currentRoom == null || (giftStringFormat = currentRoom.getGiftStringFormat()) == null)) {
                String senderName = message.getSendUserName();
                if (senderName == null) {
                    senderName = text;
                }
                // Kotlin's replace swaps every occurrence, matching case exactly. For example,
                // "#name1# gave #name2# #gift_count# #gift#" with sender "A", receiver "B", and a
                // null gift name and count becomes "A gave B 1 ": the gift becomes empty and the
                // count defaults to "1".
                String withSender = StringsKt.replace(giftStringFormat, "#name1#", senderName, false);
                String receiverName = message.getRevUserName();
                if (receiverName == null) {
                    receiverName = text;
                }
                String withReceiver = StringsKt.replace(withSender, "#name2#", receiverName, false);
                String giftName = message.getGiftName();
                if (giftName != null) {
                    text = giftName;
                }
                String withGift = StringsKt.replace(withReceiver, "#gift#", text, false);
                String giftCount = message.getGiftCount();
                if (giftCount == null) {
                    giftCount = "1";
                }
                text = StringsKt.replace(withGift, "#gift_count#", giftCount, false);
            } else {
                // Unlike the template path, the four values are passed as they are, with no empty
                // or "1" defaults. They go in the order sender, receiver, gift name, count.
                String format = presenter.getStringRes(R.string.app_k_room_34);
                Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.app_k_room_34)");
                Object[] args = new Object[4];
                args[0] = message.getSendUserName();
                args[1] = message.getRevUserName();
                args[2] = message.getGiftName();
                args[3] = message.getGiftCount();
                text = String.format(format, java.util.Arrays.copyOf(args, 4));
            }
            // The rebuilt message keeps the original's sender and receiver identity, key arrays,
            // level data and song id, but uses the newly built text.
            RoomMessage newMessage = new RoomMessage(messageType, text, 
                    message.getSendUserId(), 
                    message.getSendUserName(), 
                    message.getSendUserIcon(),
                    message.getRevUserId(), 
                    message.getRevUserName(), 
                    message.getKeyArrays(), 
                    message.getKeyColorArrays(), 
                    message.getLinkKeyArrays(), 
                    message.getLevelDic(), 
                    message.getSongId(), 
                    null, 4096);

            // The gift details are copied from the original so the gift message carries the same
            // count, image, price, animation and message id.
            newMessage.setGiftCount(message.getGiftCount());
            newMessage.setGiftUrl(message.getGiftUrl());
            newMessage.setGiftPrice(message.getGiftPrice());
            newMessage.setBatchFlag("1");
            newMessage.setCombMsg("1");
            newMessage.setGiftAnimType(message.getGiftAnimType());
            newMessage.setReceiverHeadUrl(message.getReceiverHeadUrl());
            newMessage.setSendGiftMsgId(message.getSendGiftMsgId());
            newMessage.setGiftName(message.getGiftName());
            message = newMessage;
        }
        // At this point message is either the rebuilt gift message or, for any code other than 1,
        // the original.
        presenter.roomActions.insertMessage(message, 3);
    }
}
