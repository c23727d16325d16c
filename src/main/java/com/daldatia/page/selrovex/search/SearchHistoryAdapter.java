/*
 * Binds each search history entry as an icon and its word, and turns a click on the iv2 child view
 * into a delete request to the listener.
 */
package com.daldatia.page.selrovex.search;

import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.chorus.SearchKeyword;

import java.util.List;

import adapter.BaseViewHolder;

/**
 * Adapter for search keyword history list.
 */
public class SearchHistoryAdapter extends BaseAdapter2 {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_search_history_list_item_01;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position, Object item, int viewType) {
        final SearchKeyword hw = (SearchKeyword) item;

        // mType 1000 shows kr_ic_room, 1 shows kuro_start_song_singer_icon, and any other value
        // falls back to kuro_start_song_music_icon.
        final int type = hw.mType;
        final int iconR;
        switch (type) {
            case 1000: {
                iconR = R.drawable.kr_ic_room;
                break;
            }
            case 1: {
                iconR = R.drawable.kuro_start_song_singer_icon;
                break;
            }
            default: {
                iconR = R.drawable.kuro_start_song_music_icon;
                break;
            }
        }

        viewHolder.views.setImageResource(R.id.iv1, iconR);

        final String word = hw.mWord;
        viewHolder.views.setText(R.id.tv1, word);
    }

    @Override
    public void collectChildIds(int viewType, List ids) {
        // Registers iv2 as the clickable child view that leads to onChildClick.
        ids.add(R.id.iv2);
    }

    @Override
    public void onChildClick(View v, int viewType, Object item, int position) {
        final SearchKeyword data = (SearchKeyword) item;

        // The listener must implement HistoryItemListener; any other ItemHolder makes this cast
        // throw ClassCastException.
        if(null != listener) {
            ((HistoryItemListener) listener).deleteHistoryItem(data);
        }
    }

    /**
     * Adds the delete callback to the plain item-click callback; SearchFragment implements it.
     */
    public interface HistoryItemListener extends ItemHolder<SearchKeyword> {
        void deleteHistoryItem(SearchKeyword item);
    }
}
