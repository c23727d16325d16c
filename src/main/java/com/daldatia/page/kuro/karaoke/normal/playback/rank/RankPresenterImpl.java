/*
 * The record's rank comes either from a RankInfo the caller already holds or from the model's
 * requestRank, and showRank stores it and shows its ranks as the first list items. Later board
 * pages go through the inherited loadData and arrive in onDataLoaded. loadMoreRank uses the stored
 * rank to pick the chorus board, so it depends on a rank having been shown first. The view's
 * onRankLoaded and onActionDone are called from release, so they do not depend on onValue having
 * run.
 */
package com.daldatia.page.kuro.karaoke.normal.playback.rank;

import app.chorus.BaseResponse2;
import app.chorus.ChorusRankInfo;
import app.chorus.RankBoard;
import app.chorus.RankInfo;
import app.data.SongInfo;
import com.daldatia.base.MvpPresenterImpl;

/**
 * Loads the record's rank, then the board page by page, and saves the rank's public setting.
 */
class RankPresenterImpl extends RankInterface.RankPresenter {
    /** The record's rank as last loaded; a chorus rank makes the board pages the chorus board. */
    public RankInfo rankInfo;

    @Override
    public void loadRank(String path, String songId, float score, String roomCode, RankInfo current) {
        if (current != null) {
            // The rank is loaded already: show it again without a new request.
            showRank(current);
            getView().onRankLoaded();
            return;
        }
        subscribe(getModel().requestRank(path, songId, score, roomCode), new MvpPresenterImpl.ResponseObserver<RankInfo>() {
            @Override
            public void onValue(RankInfo value) {
                showRank(value);
            }

            @Override
            public void onFailure(int code, String message) {
                getView().showError2(message);
            }

            @Override
            public void release() {
                // Called here rather than in onValue so the view ends its waiting state on failure
                // as well.
                getView().onRankLoaded();
                super.release();
            }
        });
    }

    /**
     * rankInfo is stored before the view is updated so a later loadMoreRank sees its type; info
     * must not be null, since its mRanks are read.
     */
    public final void showRank(RankInfo info) {
        rankInfo = info;
        getView().setRankInfo(info);
        getView().showItems(info.mRanks);
    }

    @Override
    public void loadMoreRank(String songId, int lastRankNum, int rankType, String roomCode, SongInfo source) {
        // Arguments reach the model in this order, plus a fifth flag: true only when the stored
        // rank is a ChorusRankInfo; with no rank shown yet it is false.
        loadData(songId, lastRankNum, rankType, roomCode, rankInfo instanceof ChorusRankInfo);
    }

    @Override
    public void onDataLoaded(RankBoard board) {
        getView().rankPage = board;
        getView().showItems(board.mRanks);
        // onLastPage is called only when hasNextPage is false; the page's items are shown either
        // way.
        if (!board.hasNextPage()) {
            getView().onLastPage();
        }
    }

    @Override
    public void saveRankSetting(RankInfo info) {
        subscribe(getModel().requestAction(info), new MvpPresenterImpl.ResponseObserver<BaseResponse2>() {
            @Override
            public void onValue(BaseResponse2 value) {
            }

            @Override
            public void release() {
                getView().onActionDone();
                super.release();
            }
        });
    }
}
