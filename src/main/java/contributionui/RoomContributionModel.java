package contributionui;

import com.daldatia.page.discover.roomContribution.RoomContributionInterface;

import io.reactivex.Observable;

/**
 * The room contribution page's requests: a tab's ranking and the room's own entry.
 */
public class RoomContributionModel extends RoomContributionInterface.Presenter {

    @Override
    public Observable<RoomDetail> createRequest(Object... params) {
        // roomId, type, monthId: the order ContributionFragment.onLoadPage passes them in.
        int roomId = (Integer) params[0];
        int type = (Integer) params[1];
        int monthId = (Integer) params[2];
        return getRepository().loadRoomContributionList(roomId, type, monthId);
    }

    @Override
    public Observable<RoomContribution> fetchContribution(int roomId, int monthId) {
        return getRepository().loadRoomContribution(roomId, monthId);
    }
}
