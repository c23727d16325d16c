/*
 * Turns one room-mode entry into a DialogItem for a selection dialog. The Quadruple's first value
 * is the mode and becomes the row's value. The second, third and fourth values are string resource
 * ids for the title, subtitle and hint. The row is marked selected when the mode equals the room
 * state's showMode.
 */
package app.room.setup;

import app.audio3.Quadruple;

import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RoomModeItemMapper extends Lambda implements Function1 {
    public final SetupRoomActivity activity;

    @Override
    public Object invoke(Object obj) {
        Quadruple it = (Quadruple)obj;
        Intrinsics.checkNotNullParameter(it, "it");
        DialogItem item = new DialogItem(this.activity.getString(((Number)it.second).intValue()), it.first, ((Number)it.first).intValue() == this.activity.getRoomState().showMode, this.activity.getString(((Number)it.third).intValue()));
        item.hint = this.activity.getString(((Number)it.fourth).intValue());
        return item;
    }

    public RoomModeItemMapper(SetupRoomActivity activity) {
        super(1);
        this.activity = activity;
    }
}
