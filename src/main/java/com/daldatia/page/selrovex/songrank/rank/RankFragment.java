/*
 * Shows one page-loaded rank list for a song and rank type, with load-more driven by the size of
 * the last page. onLoadPage asks the presenter for 25 entries per page. RankPresenterImpl then
 * calls setModel, which updates the adapter's image base URL and the hasMore flag, and then hands
 * the entries to the list controller. Becoming visible refreshes the list, and becoming hidden
 * cancels requests and resets it.
 */
package com.daldatia.page.selrovex.songrank.rank;

import app.audio3.Toaster;

import android.os.Bundle;
import android.view.View;

import app.gift.PlayerLauncher;

import app.util.AppUtils;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.PromptsView;
import com.lorvevo.app.kge.R;


import app.chorus.RankHeader;
import app.chorus.Response;

import java.util.List;

import on.RankEntry;

public class RankFragment extends RankInterface.RankView implements ListPager.PagerCallback, RankAdapter.OnRankClickListener
{
    /**
     * songId and type are sent with every page request. When the fragment is rebuilt from saved
     * state they are read back, defaulting to "0".
     */
    public String songId;
    public String type;
    /**
     * Stays false until a response arrives, so load-more is off before the first page.
     */
    public boolean hasMore;

    @Override
    public void onPreCreate(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            this.songId = savedInstanceState.getString("songId", "0");
            this.type = savedInstanceState.getString("type", "0");
        }
    }

    @Override
    public View createHeaderView(PromptsView promptsView)
    {
        return promptsView.showTextRes(R.string.no_rank);
    }

    @Override
    public RankAdapter createAdapter()
    {
        RankAdapter adapter = new RankAdapter(getContext());
        // The adapter reads this listener on every picture tap, so the fragment gets
        // onRankItemClick.
        adapter.listener = this;
        return adapter;
    }

    @Override
    public boolean isLoadMoreEnabled()
    {
        return hasMore;
    }

    @Override
    public void onLoadPage(int page)
    {
        RankInterface.RankPresenter presenter = getPresenter2();
        boolean testServer = AppUtils.useTestServer;
        // The page size of 25 here must match the 25 in setModel, or load-more will misjudge
        // whether a page was full.
        presenter.loadData(songId, type, page, 25);
    }

    @Override
    public void setModel(RankHeader model)
    {
        RankHeader footer = (RankHeader) model;
        // With a null header or null entry list, headPath and hasMore keep their previous values,
        // but the null header still replaces the model.
        if (footer != null && footer.mRanks != null)
        {
            List<RankEntry> bookEntries = footer.mRanks;
            RankAdapter adapter = (RankAdapter) listController.adapter;
            adapter.headPath = footer.mHeadPath;
            int size = bookEntries.size();
            boolean testServer = AppUtils.useTestServer;
            // A full page means more may follow: 25 entries keep load-more on, and 24 turn it off.
            hasMore = size >= 25;
        }
        this.model = footer;
    }

    @Override
    public void onBindItemView(View view, RankEntry object, int position)
    {
        RankEntry rankEntry = (RankEntry) object;
        // Tapping a row opens the player for that entry's song id.
        PlayerLauncher.startPlayer(null, this,
                rankEntry.getSongId(), 0, null);
    }

    @Override
    public void onRankItemClick(RankEntry rankEntry)
    {
        Toaster.showToast(getContext(), rankEntry.getDesc());
    }

    @Override
    public void onVisibilityChanged(boolean b, boolean parentChanged)
    {
        if (b)
            listController.refresh();
        else
        {
            // Hiding cancels pending requests first, so a late response cannot fill a list that
            // has just been reset.
            getPresenter2().disposeAll();
            listController.reset();
        }
    }
}
