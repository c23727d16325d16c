/*
 * Presenter for the content list: it stores each loaded Response on its ContentFragment, binds it,
 * flattens a HomeInfo into rows for the list pager, and fetches the new-tweet count when the
 * fragment asks. Both paths reach the fragment through view().
 */
package com.daldatia.page.home.content;

import com.daldatia.base.MvpPresenterImpl;

import app.audio3.Utils;

import app.chorus.HomeInfo;
import app.chorus.Response;

import io.reactivex.Observable;

import app.chat2.ChatManager;
import app.chat2.HomepageRefresher;

import app.data.RedDotInfo;

import java.util.ArrayList;
import java.util.List;

public class ContentPresenterImpl<M extends ContentShareLoader, P extends ContentPresenterImpl<?, ?, ?, ?>, A extends ShareListAdapter<Object>, V extends ContentFragment<P, A>> extends ContentInterface.ContentPresenter<M, P, A, V> {
    /**
     * Row list reused across loads: cleared each time, then filled with the talent list as one row
     * if present, followed by every share item. A response that is not a HomeInfo yields an empty
     * list.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public void onDataLoaded(final Response response) {
        // The response is stored on the view before binding because bindData reads model to
        // decide whether to refresh the tweet count.
        final ContentFragment fragment = (ContentFragment) this.view();
        fragment.model = response;
        fragment.bindData(response);

        items.clear();
        if (response instanceof HomeInfo) {
            HomeInfo shareList = (HomeInfo) response;

            if (Utils.isNotNull(shareList.mTalentList)) {
                items.add(shareList.mTalentList);
            }

            if (Utils.isNotNull(shareList.mShareInfoList)) {
                items.addAll(shareList.mShareInfoList);
            }
        }
        ((ContentFragment) view()).listController.setData(items);
    }

    public void loadNewTweetCount() {
        ChatManager manager = ChatManager.getInstance();
        // The count comes from mapping a FALSE value through HomepageRefresher on the chat manager
        // into a RedDotInfo.
        this.subscribe(Observable.just(Boolean.FALSE).map(new HomepageRefresher(manager)), new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object value) {
                RedDotInfo redDotInfo = (RedDotInfo) value;
                ContentFragment fragment = (ContentFragment) ContentPresenterImpl.this.view();
                // Only mode 1 applies the status number to the bar, since mode 3 updates from live
                // data in the fragment; failures and toasts are ignored.
                if (1 == fragment.feedType) {
                    fragment.updateNewTweetsBar(redDotInfo.getStatusNum());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void showToast(String message) {
            }
        });
    }
}
