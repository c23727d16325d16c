/*
 * Shows the presenter's song search results above a search-history list, laying the results out as
 * a two-column grid or a single column. onPreCreate reads live_type, then onContentViewCreated
 * finds the views, builds both adapters, starts in grid mode and asks the presenter to search and
 * load history; the presenter answers through showResult and showHistory. History deletes and the
 * clear dialog go to the presenter, whose callbacks call refreshHistory to reload the list.
 */
package com.daldatia.page.selrovex.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.chorus.SearchKeyword;
import app.chorus.UserListResponse;

import java.util.List;

import app.dialog2.AlertDialogBuilder;

public class SearchFragment extends SearchInterface.SearchView implements View.OnClickListener, HotWordAdapter.HotWordListener, SearchHistoryAdapter.HistoryItemListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set from the live_type argument in onPreCreate and passed to searchSongs; stays 0 when no
     * arguments are given.
     */
    public int liveType = 0;

    public RecyclerView songRecyclerView;
    public RecyclerView historyRecyclerView;

    /**
     * Starts with the presenter's getHistoryList as its items, which showResult later replaces;
     * its limitEnabled flag is on in grid mode and off in single-column mode.
     */
    public HotWordAdapter resultAdapter;

    public SearchHistoryAdapter historyAdapter;

    public View historyLayout;

    /**
     * Optional; item clicks are dropped while it is null.
     */
    public BaseAdapter2.ItemHolder<SearchKeyword> itemClickListener;

    @Override
    public void onViewRecreated() {
        refreshHistory();
    }

    @Override
    public void onItemClick(View v, SearchKeyword item, int viewType) {
        final SearchKeyword data = (SearchKeyword) item;

        if(null != itemClickListener) {
            itemClickListener.onItemClick(v, data, viewType);
        }
    }

    @Override
    public void deleteHistoryItem(SearchKeyword item) {
        getPresenter2().deleteHistoryItem(item);
    }

    @Override
    public void showResult(UserListResponse resp) {
        // A response with a null mList leaves the current items as they are.
        if (resp.mList != null) {
            resultAdapter.items.clear();
            resultAdapter.items.addAll(resp.mList);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHistory(List<SearchKeyword> historyList) {
        if (historyList != null && !historyList.isEmpty()) {
            // Non-empty history turns grid mode back on, so a list widened with the more button
            // returns to two columns on the next history load.
            if (!resultAdapter.limitEnabled) {
                useGridLayout();
            }
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyAdapter.items.clear();
            historyAdapter.items.addAll(historyList);
            historyAdapter.notifyDataSetChanged();
        } else {
            // With no history, the history list is hidden and results switch to a single column.
            historyRecyclerView.setVisibility(View.GONE);
            useLinearLayout();
        }
    }

    @Override
    public void refreshHistory() {
        getPresenter2().loadHistory();
    }

    /**
     * Needs resultAdapter and songRecyclerView, so it can only run after onContentViewCreated has
     * set them; each call sets a new two-span GridLayoutManager.
     */
    public final void useGridLayout() {
        if (!resultAdapter.limitEnabled) {
            resultAdapter.limitEnabled = true;
        }
        GridLayoutManager vertical = new GridLayoutManager(songRecyclerView.getContext(), 2, RecyclerView.VERTICAL, false);
        songRecyclerView.setLayoutManager(vertical);
    }

    public final void useLinearLayout() {
        if (resultAdapter.limitEnabled) {
            resultAdapter.limitEnabled = false;
        }
        songRecyclerView.setLayoutManager(new LinearLayoutManager(songRecyclerView.getContext()));
    }

    @Override
    public void onMoreClick() {
        // The more button lifts the limit by switching to single-column mode.
        useLinearLayout();
    }

    @Override
    public void onContentViewCreated() {
        this.historyLayout = this.findViewById2(R.id.history_layout);
        viewDelegate.setOnClickListener(R.id.clear_history_tv, this);

        this.songRecyclerView = (RecyclerView)this.findViewById2(R.id.rv_1);
        this.historyRecyclerView = (RecyclerView) this.findViewById2(R.id.rv_2);

        resultAdapter = new HotWordAdapter(getContext(), getPresenter2().getHistoryList());
        resultAdapter.hostView = this;
        resultAdapter.listener = this;
        this.songRecyclerView.setAdapter(resultAdapter);
        useGridLayout();

        historyAdapter = new SearchHistoryAdapter(getContext());
        historyAdapter.hostView = this;
        historyAdapter.listener = this;
        this.historyRecyclerView.setAdapter(historyAdapter);
        this.historyRecyclerView.setLayoutManager(new LinearLayoutManager(historyRecyclerView.getContext()));

        // Search and history loads start only after both adapters are attached, since their
        // results are written into those adapters.
        getPresenter2().searchSongs(liveType);
        getPresenter2().loadHistory();
    }

    @Override
    public void onPreCreate(Bundle bundle) {
        if (null != bundle) {
            liveType = bundle.getInt("live_type", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selrovex_search;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the clear button is handled; history is cleared just when the second (OK) button is
        // pressed, and cancel does nothing.
        if (id == R.id.clear_history_tv) {
            AlertDialogBuilder dialog = new AlertDialogBuilder();
            dialog.titleRes = R.string.dia_warm_prompt;
            dialog.messageRes = R.string.warning_message_01;
            dialog.firstButtonRes = R.string.dia_cancel_str;
            dialog.secondButtonRes = R.string.dia_ok_str;
            dialog.listener = new AlertDialogBuilder.DialogListenerAdapter() {
                @Override
                public void onSecondButtonClick() {
                    getPresenter2().clearHistory();
                }
            };
            dialog.showInManager(getChildFragmentManager());
        }
    }
}
