/*
 * Room list adapter for search results that uses its own item layout; after the base class binds a
 * room, it fills two more text views with the room's on-wheat count and its online user count.
 */
package app.roomsearch;

import android.content.Context;

import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;

import app.roomlist.SimpleRoomInfo;
import app.search.SimpleRoomAdapter;

import kotlin.jvm.internal.Intrinsics;

public class RoomItemAdapter extends SimpleRoomAdapter {
    public RoomItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource(int i) {
        return R.layout.kr_layout_simple_room_item_2;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i, SimpleRoomInfo simpleRoomInfo, int i2) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(simpleRoomInfo, "item");
        // The base binding runs first; the two counts are then set as strings taken from the room
        // info.
        super.bindItem(baseViewHolder, i, simpleRoomInfo, i2);
        String onWheatNum = simpleRoomInfo.getOnWheatNum();
        baseViewHolder.views.setText(R.id.simple_room_item_tv3, onWheatNum);
        String onlineUserNum = simpleRoomInfo.getOnlineUserNum();
        baseViewHolder.views.setText(R.id.simple_room_item_tv4, onlineUserNum);
    }
}
