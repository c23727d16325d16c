/*
 * Rx Action that, when run, joins the room by handing the stored room info, the owning RoomModel
 * and the user list to roomActions.join; all three values are fixed at construction.
 */
package app.live.room;

import java.util.List;

import io.reactivex.functions.Action;

public final class RoomListUpdateTask implements Action {
	public final RoomModel owner;

	public final RoomInfo roomInfo;

	public final List userList;

	public RoomListUpdateTask(RoomModel paramRoomModel, RoomInfo paramRoomInfo, List paramList) {
		this.owner = paramRoomModel;
		this.roomInfo = paramRoomInfo;
		this.userList = paramList;
	}

	@Override
	public final void run() {
		RoomModel roomModel = this.owner;
		RoomInfo roomInfo = this.roomInfo;
		List list = this.userList;
		roomModel.roomActions.join(roomInfo, roomModel, list);
	}
}
