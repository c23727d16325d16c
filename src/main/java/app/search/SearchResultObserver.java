/*
 * Handles recent-room results on the search history screen. It shows or hides the room group and
 * refreshes the room adapter. After the first result only, it asks for a fresh fetch if that
 * result was served from cache.
 */
package app.search;

import androidx.lifecycle.Observer;

import com.daldatia.page.live.main.search.SearchInterface;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import app.roomlist.RecentRoomsInfo;
import app.roomlist.SimpleRoomInfo;

import java.util.Collection;
import java.util.List;

public final class SearchResultObserver implements Observer {
    public final SearchHistoryFragment owner;
    public final SearchInterface.SearchPresenter viewModel;

    public SearchResultObserver(SearchHistoryFragment owner, SearchInterface.SearchPresenter viewModel) {
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object result) {
        SearchHistoryFragment owner = this.owner;
        SearchInterface.SearchPresenter viewModel = this.viewModel;
        RecentRoomsInfo it = (RecentRoomsInfo) result;
        int i = SearchHistoryFragment.DEFAULT_FLAGS2;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");

        Collection list = it.getRoomList();
        // A null list and an empty list both hide the group.
        boolean show = list != null && !list.isEmpty();
        owner.setViewVisible(R.id.kr_search_history_group1, show);

        List<SimpleRoomInfo> roomList = it.getRoomList();
        // With a null list the adapter keeps its previous items but is still notified below.
        if (roomList != null) {
            ((SimpleRoomAdapter) owner.roomHistoryAdapter.getValue()).setItems(roomList);
        }

        ((SimpleRoomAdapter) owner.roomHistoryAdapter.getValue()).notifyDataSetChanged();

        // The flag limits the cache check to the first emission. The refetch's own result finds it
        // already set, so it cannot loop.
        if (!owner.initialized) {
            owner.initialized = true;
            if (it.isFromCache()) {
                viewModel.fetchInfo(true);
            }
        }
    }
}
