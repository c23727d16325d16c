/*
 * Shows a lucky bubble's tint text in the room chat when run as an RxJava Action. Type 1 inserts
 * the text with the bubble's key as a highlighted name. Type 2 appends it as a plain TEXT message
 * through addMessage. A null bubble, null text or any other type does nothing.
 */
package app.live.room;

import app.bubble.sound.LuckyBubbleItem;
import java.util.ArrayList;
import io.reactivex.functions.Action;

public final class TextMessageRunnable implements Action {
    public final LuckyBubbleItem bubble;
    public final int type;
    public final RoomModel roomModel;

    public TextMessageRunnable(LuckyBubbleItem soundBubble, int i, RoomModel roomModel) {
        this.bubble = soundBubble;
        this.type = i;
        this.roomModel = roomModel;
    }

    @Override
    public final void run() {
        LuckyBubbleItem bubble = this.bubble;
        int type = this.type;
        RoomModel roomModel = this.roomModel;
        if (bubble != null) {
            String text = bubble.getTintMsg();
            if (text != null) {
                if (type != 1) {
                    if (type == 2) {
                        roomModel.roomActions.addMessage(new RoomMessage(MessageType.TEXT, text, null, null, 12));
                    }
                } else {
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<String> colors = new ArrayList<>();
                    // A null key becomes "", so names and colours each still hold exactly one
                    // entry.
                    String key = bubble.getKey();
                    names.add(key == null ? "" : key);
                    // This colour string differs from the one the ban and gift messages use for
                    // names.
                    colors.add("255|235|101|1");
                    // the last argument is the default-argument mask
                    RoomMessage message = new RoomMessage(MessageType.TEXT, text, null, null, null, null, null, names, colors, null,
                            null, null, null, 7804);
                    roomModel.roomActions.insertMessage(message, 3);
                }
            }
        }
    }
}
