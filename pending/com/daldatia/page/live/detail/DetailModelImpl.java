package com.daldatia.page.live.detail;

import qo.j_2;

/**
 * <p>
 * 房间资料
 */
public class DetailModelImpl extends DetailInterface.DetailModel {

    /**
     * Delegates to the repository with the room id unchanged.
     */
    @Override
    public j_2<RoomDetail> fetchRoomDetail(String roomId) {
        return getRepository().fetchRoomDetail(roomId);
    }
}
