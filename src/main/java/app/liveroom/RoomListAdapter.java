/*
 * SimpleRoomAdapter subtype used for MyRoomFragment's two horizontal room lists, adding no
 * behaviour.
 */
package app.liveroom;

import android.content.Context;

import app.search.SimpleRoomAdapter;

public final class RoomListAdapter extends SimpleRoomAdapter {
    public RoomListAdapter(Context context) {
        super(context);
    }
}
