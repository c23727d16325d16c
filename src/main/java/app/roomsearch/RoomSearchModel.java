package app.roomsearch;

import app.roomlist.SearchLiveRoomInfo;

import com.daldatia.page.live.main.result.ResultInterface;

import io.reactivex.Observable;

/**
 * The room search results' model that ResultInterface binds: one page of rooms for the word, with
 * the page number and the owner-name count that SearchResultFragment passes (word, page, 0).
 */
public final class RoomSearchModel extends ResultInterface.ResultModel {

    @Override
    public Observable<? extends SearchLiveRoomInfo> createRequest(Object... params) {
        return getRepository().searchLiveRoom((String) params[0], ((Number) params[1]).intValue(), ((Number) params[2]).intValue());
    }
}
