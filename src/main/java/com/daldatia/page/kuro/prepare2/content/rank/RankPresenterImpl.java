/*
 * Hands each loaded board to the view for its header and tabs, then shows the board's mRanks as
 * list data.
 */
package com.daldatia.page.kuro.prepare2.content.rank;

import app.chorus.RankBoard;

class RankPresenterImpl extends RankInterface.RankPresenter {


    public RankPresenterImpl() {
    }

    @Override
    public void onDataLoaded(RankBoard resp) {
        RankBoard data = (RankBoard) resp;
        getView().showRankData(data);
        getView().listController.setData(data.mRanks);
    }
}
