/*
 * Fetches room details by delegating straight to the repository's getRoomDetail2 call.
 */
package com.daldatia.page.live.detail;

import io.reactivex.Observable;

/**
 * <p>
 * 房间资料
 */
public class DetailModelImpl extends DetailInterface.DetailModel {

    @Override
    public Observable<RoomDetail> fetchRoomDetail(String roomId) {
        return getRepository().getRoomDetail2(roomId);
    }
}
