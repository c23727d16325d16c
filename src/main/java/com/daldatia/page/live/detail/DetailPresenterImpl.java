/*
 * Loads room details by subscribing to the model's Observable and forwarding each value, cast to
 * RoomDetail, to the view's showDetail.
 */
package com.daldatia.page.live.detail;

import com.daldatia.base.MvpPresenterImpl;

/**
 * <p>
 * 房间资料
 */
class DetailPresenterImpl extends DetailInterface.ViewModel {

    public DetailPresenterImpl() {
    }

    @Override
    public void loadRoomDetail(String roomId) {
        subscribe(getModel().fetchRoomDetail(roomId),
                new MvpPresenterImpl.ResponseObserver() {
                    @Override
                    public void onValue(Object value) {
                        // A null value passes through the cast; showDetail then returns without
                        // touching the views.
                        RoomDetail detail = (RoomDetail) value;
                        getView().showDetail(detail);
                    }
                });

    }
}
