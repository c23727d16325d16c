/*
 * Runs each view request as a subscription to the matching model Observable and hands the value
 * back to the view. Clearing or deleting history ignores the Boolean result and calls the view's
 * refreshHistory, which comes back here as loadHistory and ends in showHistory. Each observer's
 * showToast is left empty, so messages routed there are dropped.
 */
package com.daldatia.page.selrovex.search;

import app.chorus.SearchKeyword;
import app.chorus.UserListResponse;

import java.util.List;

/**
 * Handle logics triggered in {@link SearchFragment}.
 */
class SearchPresenterImpl extends SearchInterface.SearchPresenter {

    public SearchPresenterImpl() {}

    @Override
    public void loadHistory() {
        subscribe(getModel().loadHistory(), new SimpleObserver() {
            @Override
            public void onValue(Object value) {
                // The value is cast unchecked to the list type the model's loadHistory declares.
                List<SearchKeyword> his = (List<SearchKeyword>) value;
                getView().showHistory(his);
            }

            @Override
            public void showToast(String message) {

            }
        });
    }

    @Override
    public void clearHistory() {
        subscribe(getModel().clearHistory(), new SimpleObserver() {
            @Override
            public void onValue(Object value) {
                Boolean stat = (Boolean) value;
                getView().refreshHistory();
            }

            @Override
            public void showToast(String message) {

            }
        });
    }

    @Override
    public void deleteHistoryItem(SearchKeyword item) {
        subscribe(getModel().deleteHistoryItem(item), new SimpleObserver() {
            @Override
            public void onValue(Object value) {
                Boolean stat = (Boolean) value;
                getView().refreshHistory();
            }

            @Override
            public void showToast(String message) {

            }
        });
    }

    @Override
    public void searchSongs(int liveType) {
        // Always asks for results from offset 0, and uses ResponseObserver where the history calls
        // use SimpleObserver.
        subscribe(getModel().searchSongs(liveType, 0), new ResponseObserver() {
            @Override
            public void onValue(Object value) {
                UserListResponse resp = (UserListResponse) value;
                getView().showResult(resp);
            }

            @Override
            public void showToast(String message) {

            }
        });
    }

    @Override
    public List<SearchKeyword> getHistoryList() {
        // Passes straight to the model with no subscription, so the list comes back directly.
        return getModel().getHistoryList();
    }
}
