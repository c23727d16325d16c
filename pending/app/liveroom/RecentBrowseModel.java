package app.liveroom;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.main.myRoom.MyRoomInterface;

import qo.j_2;

/**
 * Model that loads the recent browse data for the logged in user.
 */
public final class RecentBrowseModel extends BasePresenter2 implements MyRoomInterface.MyRoomModel {
    @Override
    public j_2<RecentBrowseRoom> fetchRoom(boolean z) {
        // The boolean is passed to the repository unchanged.
        j_2<RecentBrowseRoom> fetchRecentBrowse = getRepository().fetchRecentBrowse(getLoginId(), z);
        return fetchRecentBrowse;
    }
}
