/*
 * Runs the suggestion query through the base subscribe helper and hands each result to the view's
 * showResult.
 */
package com.daldatia.page.selrovex.search.recommend;

import com.daldatia.base.MvpPresenterImpl;

import app.chorus.SongListResponse2;

class RecommendPresenterImpl extends RecommendInterface.RecommendPresenter {

    public RecommendPresenterImpl() {}

    @Override
    public void loadRecommend(int liveType, String keyword) {
        subscribe(getModel().queryRecommend(liveType, keyword), new MvpPresenterImpl.ResponseObserver<SongListResponse2>() {
            @Override
            public void onValue(SongListResponse2 result) {
                getView().showResult(result);
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }
}
