/*
 * Kotlin lambda that appends part of a message list to a MessageFragment's adapter, starting at
 * the index given to the constructor. It returns the full list size.
 */
package app.player3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import app.live.room.RoomMessage;

import java.util.List;

public final class PlayerBatchAction extends Lambda implements Function1 {
    public final MessageFragment owner;
    public final int startIndex;

    public PlayerBatchAction(int i, MessageFragment messageFragment) {
        super(1);
        this.startIndex = i;
        this.owner = messageFragment;
    }

    // Hands every message from startIndex on to the adapter and returns the list size.
    @Override // Function1
    public Object invoke(Object o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "list");
        int size = list.size();
        int i = this.startIndex;
        MessageFragment messageFragment = this.owner;
        // When startIndex is at or past the size, nothing is added. For example, startIndex 3 with
        // 5 messages adds items 3 and 4 and returns 5.
        for (int i2 = i; i2 < size; i2++) {
            RoomMessage roomMessage = (RoomMessage) list.get(i2);
            // Each message gets the fragment's view helper as its listener before the adapter
            // receives it.
            roomMessage.setListener(messageFragment.getViewHelper());
            messageFragment.getMessageAdapter().addItem(roomMessage);
        }
        return Integer.valueOf(size);
    }
}
