/*
 * Callbacks from the room detail lists: one for a clicked level entry, one for a clicked user.
 */
package app.roomdetail2;

import com.daldatia.base.BaseAdapter2;

import app.live.room.RoomLevelModel;
import app.live.room.RoomManager;

public interface RoomDetailListener extends BaseAdapter2.ItemHolder<Object> {
  void onDetailItemClicked(RoomLevelModel model);

  void onUserItemClicked(RoomManager model);
}
