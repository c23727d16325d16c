/*
 * Supplies the wrapper page's model call that looks up the room id owned by the logged-in user. It
 * asks the repository for that id and fails fast with a NullPointerException if the repository
 * returns no Observable.
 */
package app.live.main;

import com.daldatia.base.BasePresenter2;
import app.liveroom.RoomIdByUserId;

import com.daldatia.page.live.main.wrapper.MainWrapperInterface;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

public final class MyRoomViewModel extends BasePresenter2 implements MainWrapperInterface.MainWrapperModel {
    @Override
    public Observable<RoomIdByUserId> fetchRoomInfo() {
        Observable<RoomIdByUserId> roomIdByUserId = getRepository().getRoomIdByUserId(getLoginId());
        Intrinsics.checkNotNullExpressionValue(roomIdByUserId, "repository.getRoomIdByUserId(loginId)");
        return roomIdByUserId;
    }
}
