package app.search;

import java.util.List;

import com.daldatia.base.BasePresenter2;
import com.daldatia.page.live.main.search.SearchInterface;
import com.daldatia.page.selrovex.search.SearchHistoryTable;
import com.lorvevo.app.kge.context.HeroApplication;

import app.chorus.SearchKeyword;
import app.roomlist.RecentRoomsInfo;
import io.reactivex.Observable;

/**
 * The live room search page's model: its history is the search history table's live-room rows
 * (type SEARCH_TYPE_LIVE_ROOM; the song search keeps types up to 2 there), its info the recent rooms.
 */
public class SelrovexSearchRepository extends BasePresenter2 implements SearchInterface.SearchModel {
    public SearchHistoryTable historyDb;

    @Override
    public void onResumed() {
        super.onResumed();
        historyDb = new SearchHistoryTable();
        historyDb.init(HeroApplication.instance);
    }

    @Override
    public Observable<List<SearchKeyword>> loadList() {
        // The query runs inside the stream, newest first.
        return Observable.just(historyDb).map(db -> db.query(false, "SearchHistory", null, "type = ?",
                new String[]{String.valueOf(SearchKeyword.SEARCH_TYPE_LIVE_ROOM)}, null, null, "time DESC", null));
    }

    @Override
    public Observable<RecentRoomsInfo> loadInfo(boolean fetch) {
        return getRepository().getRecentRooms(fetch);
    }

    /** The clear button: removes every live-room keyword. */
    @Override
    public Observable<Boolean> checkStatus() {
        return Observable.just(historyDb).map(db -> {
            db.delete("SearchHistory", "type = ?", new String[]{String.valueOf(SearchKeyword.SEARCH_TYPE_LIVE_ROOM)});
            return Boolean.TRUE;
        });
    }

    /** An item's delete button: removes that keyword. */
    @Override
    public Observable<Boolean> toggleFollow(SearchKeyword keyword) {
        return Observable.just(historyDb).map(db -> {
            db.delete("SearchHistory", "type = ? AND word = ?", new String[]{String.valueOf(keyword.mType), keyword.mWord});
            return Boolean.TRUE;
        });
    }
}
