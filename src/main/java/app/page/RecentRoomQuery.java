/*
 * Picks the room-list request by the first argument. Integer 0 asks the repository for recently
 * browsed rooms, and any other value asks for managed and invited rooms. Both requests are keyed
 * by the device id.
 */
package app.page;

import com.daldatia.page.live.main.recent.RecentInterface;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import app.liveroom.RecentBrowseRoom;

public final class RecentRoomQuery extends RecentInterface.RecentModel {

    @Override
    public Observable<? extends RecentBrowseRoom> createRequest(Object... objects) {
        Intrinsics.checkNotNullParameter(objects, "objects");
        Observable<RecentBrowseRoom> observable;
        // objects must hold at least one element. A Long 0 or the string "0" is not equal to
        // Integer 0, so either one takes the managed-and-invited branch.
        if (Intrinsics.areEqual(objects[0], 0)) {
            observable = getRepository().getRecentBrowseRoomsV2(getDeviceId());
            Intrinsics.checkNotNullExpressionValue(observable, "repository.seeAllRecentBrowseRoom(loginId)");
        } else {
            observable = getRepository().getRoomManageAndInvited(getDeviceId());
            Intrinsics.checkNotNullExpressionValue(observable, "repository.seeAllManageAndInvitedRoom(loginId)");
        }
        return observable;
    }

}
