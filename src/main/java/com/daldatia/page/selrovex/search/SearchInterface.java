/*
 * Declares the search screen's MVP contract: a model for song search and keyword history, a
 * fragment view that shows results and history, and a presenter between them, tied by MvpBinding
 * to SearchHistoryModel and SearchPresenterImpl.
 */
package com.daldatia.page.selrovex.search;

import com.daldatia.base.BaseMvpFragment;
import com.daldatia.base.BasePresenter2;
import com.daldatia.base.MvpBinding;
import com.daldatia.base.MvpInterface;
import com.daldatia.base.MvpPresenterImpl;

import app.chorus.SearchKeyword;
import app.chorus.UserListResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * MVP interface for searching.
 */
@MvpBinding(
        model       = SearchHistoryModel.class,
        presenter   = SearchPresenterImpl.class
)
interface SearchInterface extends MvpInterface {

    abstract class SearchModel extends BasePresenter2 {
        /**
         * offset sets where the results start; SearchPresenterImpl always passes 0.
         */
        public abstract Observable<UserListResponse> searchSongs(int liveType, int offset);

        /**
         * Returns the list directly, while the other model members return Observables.
         */
        public abstract List<SearchKeyword> getHistoryList();

        public abstract Observable<List<SearchKeyword>> loadHistory();

        /**
         * SearchPresenterImpl ignores the Boolean result and reloads history instead.
         */
        public abstract Observable<Boolean> clearHistory();

        public abstract Observable<Boolean> deleteHistoryItem(SearchKeyword item);
    }

    abstract class SearchView extends BaseMvpFragment<SearchPresenter> {
        public abstract void showResult(UserListResponse response);

        public abstract void showHistory(List<SearchKeyword> historyList);

        public abstract void refreshHistory();
    }

    abstract class SearchPresenter extends MvpPresenterImpl<SearchModel, SearchView> {
        public abstract void loadHistory();

        public abstract void clearHistory();

        public abstract void deleteHistoryItem(SearchKeyword item);

        public abstract void searchSongs(int liveType);

        public abstract List<SearchKeyword> getHistoryList();
    }

}
