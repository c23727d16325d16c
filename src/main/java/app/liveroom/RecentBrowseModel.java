/*
 * Supplies MyRoomPresenter's room data by asking the repository for the logged-in user's recently
 * browsed rooms, passing the boolean flag through unchanged.
 */
package app.liveroom;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.main.myRoom.MyRoomInterface;

import io.reactivex.Observable;

public final class RecentBrowseModel extends BasePresenter2 implements MyRoomInterface.MyRoomModel {
    @Override
    public Observable<RecentBrowseRoom> fetchRoom(boolean z) {
        Observable<RecentBrowseRoom> fetchRecentBrowse = getRepository().getRecentBrowseRooms(getLoginId(), z);
        return fetchRecentBrowse;
    }
}
