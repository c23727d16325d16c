/*
 * Presenter of the more page that turns model requests into view updates. Paged data goes straight
 * to the view, and the discover info is shown only when it holds months. Follow actions change the
 * item's follow flag only after their request succeeds, and then notify the view. Each request is
 * passed to subscribe with an observer whose onValue casts the result to the type that request
 * returns.
 */
package com.daldatia.page.discover.more;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.AttentionStatus;
import app.chorus.BaseResponse2;
import app.chorus.ChannelPage;
import app.chorus.Response;

import app.audio3.Utils;

public class MorePresenterImpl extends MoreInterface.MorePresenter {
    @Override
    public void onDataLoaded(ChannelPage.PagedData response) {
        ChannelPage.PagedData pagedData = (ChannelPage.PagedData) response;
        // The model is stored on the view before the total item list is shown.
        view().setModel(pagedData);
        view().showItems(pagedData.getTotalData());
    }

    @Override
    public void loadUserInfo(int userId) {
        MoreInterface.MoreModel mvpModel = getModel();
        MvpPresenterImpl.ResponseObserver ob = new MvpPresenterImpl.ResponseObserver() {

            @Override
            public void onValue(Object result) {
                TitleMessage data = (TitleMessage) result;
                // An empty or missing month list leaves the view unchanged.
                if (Utils.hasItems(data.getMonthList())) {
                    view().showDiscoverInfo(data);
                }
            }

            @Override
            public void showToast(String msg) {

            }
        };
        subscribe(mvpModel.requestDiscoverInfo(userId), ob);
    }

    @Override
    public void confirmFollow(final ChannelPage.FollowItem data) {
        MoreInterface.MoreModel mvpModel = getModel();
        MvpPresenterImpl.GenericObserver ob = new MvpPresenterImpl.GenericObserver() {
            @Override
            public void onValue(Object result) {
                BaseResponse2 res = (BaseResponse2) result;
                // The flag becomes 1 only inside onValue, so if the request never succeeds the
                // item keeps its old state in memory.
                data.setIsFollow(1);
                view().onLiveStatusClick(data);
            }
        };
        subscribe(mvpModel.requestRoomList(data.getSingerId()), ob);
    }

    @Override
    public void toggleFollow(final ChannelPage.FollowableUser data, final int position) {
        // The current flag picks the request. A followed user goes through requestRankList and is
        // set to 0 on success; otherwise requestHeader is used and the flag becomes 1. In both
        // cases the view gets the row position to redraw.
        if (data.isFollow()) {
            MoreInterface.MoreModel mvpModel = getModel();
            MvpPresenterImpl.ResponseObserver ob = new MvpPresenterImpl.ResponseObserver() {

                @Override
                public void onValue(Object result) {
                    BaseResponse2 res = (BaseResponse2) result;
                    data.setIsFollow(0);
                    view().onItemAction(data, position);
                }

            };
            subscribe(mvpModel.requestRankList(data.getUserId()), ob);
        } else {
            MoreInterface.MoreModel mvpModel = getModel();
            MvpPresenterImpl.ResponseObserver ob = new MvpPresenterImpl.ResponseObserver() {

                @Override
                public void onValue(Object result) {
                    AttentionStatus res = (AttentionStatus) result;
                    data.setIsFollow(1);
                    view().onItemAction(data, position);
                }

            };
            subscribe(mvpModel.requestHeader(data.getUserId()), ob);
        }

    }
}
