package app.live.room;

import java.util.List;

import tasks.Task;

/**
 * Task that passes room info, owner model and user list to the repository to update the room list.
 */
public final class RoomListUpdateTask implements Task {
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
		RoomRepository repository = roomModel.repository;
		repository.updateRoomList(roomInfo, roomModel, list);
	}
}
