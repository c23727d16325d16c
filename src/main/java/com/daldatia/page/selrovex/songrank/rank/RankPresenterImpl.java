/*
 * Delivers each loaded RankHeader to the rank list view.
 */
package com.daldatia.page.selrovex.songrank.rank;

import app.chorus.RankHeader;
import app.chorus.Response;

import java.util.List;

import on.RankEntry;

class RankPresenterImpl extends RankInterface.RankPresenter
{
    public RankPresenterImpl()
    {
    }

    @Override
    public void onDataLoaded(RankHeader response)
    {
        RankHeader header = (RankHeader) response;
        RankInterface.RankView view = getView();
        // The model is set before the entries so that headPath and hasMore are updated before the
        // new rows are bound.
        view.setModel(header);
        List<RankEntry> helpList = header.mRanks;
        view.listController.setData(helpList);
    }
}
