/*
 * Runs each view request through the model and delivers the result back to the view. Detail pages
 * go to showDetail and search pages to showChorusList. Weight changes go to onWeightUpdated,
 * removals to onDeleteSuccess, and joins to onJoinSuccess or onJoinFailed. Each call subscribes
 * through the base class, so results arrive in onValue callbacks.
 */
package com.daldatia.page.selrovex.chorus.detail;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.BaseResponse2;
import app.chorus.ChorusDetailResponse;
import app.chorus.SongDetail2;
import app.chorus.SongInfo2;

import io.reactivex.Observable;

class DetailPresenterImpl extends DetailInterface.DetailPresenter {

    public DetailPresenterImpl() {}

    @Override
    public void loadChorusDetail(String recordId, int page) {
        DetailInterface.DetailModel model = getModel();
        Observable<SongDetail2> observable = model.requestDetail(recordId, page);
        subscribe(observable, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object value) {
                SongDetail2 detail = (SongDetail2) value;
                getView().showDetail(detail);
            }
        });
    }

    @Override
    public void loadChorusList(String recordId, String keyword, int page) {
        DetailInterface.DetailModel model = getModel();
        Observable<ChorusDetailResponse> observable = model.requestChorusList(recordId, keyword, page);
        subscribe(observable, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object value) {
                ChorusDetailResponse response = (ChorusDetailResponse) value;
                getView().showChorusList(response);
            }
        });
    }

    /**
     * isNeedDelete picks the outcome: below 3 is a weight change, and 3 or more is a removal. The
     * confirm dialog in DetailActivity passes weight 1 and mode 3, which reaches onDeleteSuccess.
     */
    @Override
    public void reportChorus(final SongInfo2 item, String recordId, final int weight, final int isNeedDelete) {
        DetailInterface.DetailModel model = getModel();
        Observable<BaseResponse2> observable = model.requestWeight(recordId, weight, isNeedDelete);
        subscribe(observable, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object value) {
                BaseResponse2 response = (BaseResponse2) value;
                // The new weight is stored as a string on the same item before the view copies it
                // into the matching row. The server message goes to dispatchMessage2 with code 0.
                if (isNeedDelete < 3) {
                    item.weight = String.valueOf(weight);
                    getView().dispatchMessage2(0, response.mMessage);
                    getView().onWeightUpdated(item);
                } else {
                    getView().onDeleteSuccess(item);
                }
            }
        });
    }

    @Override
    public void joinChorus(String recordId, String userId, int page) {
        DetailInterface.DetailModel model = getModel();
        Observable<BaseResponse2> observable = model.requestJoin(recordId, userId, page);
        subscribe(observable, new MvpPresenterImpl.ResponseObserver() {
            @Override
            public void onValue(Object value) {
                BaseResponse2 response = (BaseResponse2) value;
                getView().onJoinSuccess();
            }

            // Joins are the only request that report failure to the view; the other requests keep
            // the base observer's failure handling.
            @Override
            public void onFailure(int errorType, String msg) {
                getView().onJoinFailed();
            }
            
        });
    }
}
