/*
 * Forwards a tap on a row picture to the adapter's rank listener, along with the entry bound to
 * that row.
 */
package com.daldatia.page.selrovex.songrank.rank;

import android.view.View;

import adapter.BaseRecyclerAdapter;

import on.RankEntry;

public class RankItemClickListener implements View.OnClickListener
{

    public final RankEntry item;
    public final RankAdapter adapter;

    public RankItemClickListener(RankAdapter adapter, RankEntry item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // The listener is read at click time rather than at construction, so one set after binding
        // is still used. When it is null the tap does nothing.
        BaseRecyclerAdapter.OnItemClickListener listener = adapter.listener;
        if (listener != null)
        {
            ((RankAdapter.OnRankClickListener) listener).onRankItemClick(item);
        }
    }
}
