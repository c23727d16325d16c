/*
 * Carries keyword-history item events from the adapter back to the owning fragment. A delete goes
 * to the presenter's toggleFollow, and a tap is passed on to the fragment's itemListener when one
 * is set.
 */
package app.search;

import android.view.View;

import com.daldatia.page.live.main.search.SearchInterface;
import com.daldatia.page.selrovex.search.SearchHistoryAdapter;

import kotlin.jvm.internal.Intrinsics;

import adapter.BaseRecyclerAdapter;

import app.chorus.SearchKeyword;

public final class SearchItemListener implements SearchHistoryAdapter.HistoryItemListener {
    public final SearchHistoryFragment owner;

    public SearchItemListener(SearchHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void deleteHistoryItem(SearchKeyword searchKeyword) {
        // The presenter is looked up at event time, so it has to be attached before the first
        // delete.
        SearchHistoryFragment owner = this.owner;
        int i = SearchHistoryFragment.DEFAULT_FLAGS2;
        ((SearchInterface.SearchPresenter) owner.getPresenter()).toggleFollow(searchKeyword);
    }

    @Override
    public void onItemClick(View view, SearchKeyword t, int position) {
        SearchKeyword keyword = (SearchKeyword) t;
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(keyword, "t");
        BaseRecyclerAdapter.OnItemClickListener<SearchKeyword> onItemClickListener = owner.itemListener;
        // With no listener set, the tap is dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, keyword, position);
        }
    }
}
