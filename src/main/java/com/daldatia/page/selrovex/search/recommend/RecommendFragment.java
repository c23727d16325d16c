/*
 * Shows search suggestions for a keyword passed in the fragment arguments. onPreCreate reads the
 * keyword and live type. onContentViewCreated builds the list adapter and asks the presenter for
 * suggestions. showResult then refills the shared results list in place and refreshes the adapter.
 * Row clicks come back to this fragment and are passed on to the listener field when one is set.
 */
package com.daldatia.page.selrovex.search.recommend;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.base.BaseAdapter2;
import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import app.chorus.SearchKeyword;
import app.chorus.SongListResponse2;

import adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends RecommendInterface.RecommendView
        implements BaseAdapter2.ItemHolder<SearchKeyword> {
    public RecyclerView recyclerView;
    /**
     * The same list instance the adapter was built with; showResult changes its contents instead
     * of replacing it, so the adapter keeps seeing current data.
     */
    public List<SearchKeyword> results;
    /**
     * Set from outside; while it is null, row clicks are dropped.
     */
    public BaseAdapter2.ItemHolder<SearchKeyword> listener;
    public BaseListAdapter<SearchKeyword> adapter;
    public String keyword;
    public int liveType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onItemClick(View view, SearchKeyword item, int position) {
        if (null != listener) {
            listener.onItemClick(view, item, position);
        }
    }

    @Override
    public void showResult(SongListResponse2 result) {
        // A null response or null list keeps the current suggestions on screen.
        if (result != null && result.mList != null) {
            results.clear();
            results.addAll(result.mList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onContentViewCreated() {
        results = new ArrayList<>();
        adapter = new BaseListAdapter<SearchKeyword>(getContext(), results) {
            @Override
            public int getLayoutResource(int type) {
                return R.layout.layout_search_recommond_list_item_03;
            }

            @Override
            public void bindItem(BaseViewHolder holder, int itemType, SearchKeyword searchKeyword, int position) {
                // Rows with type 2 get the song icon and every other type gets the singer icon.
                int imgRes = 2 == searchKeyword.mType ? R.drawable.kuro_start_song_music_icon :
                        R.drawable.kuro_start_song_singer_icon;
                holder.views.setImageResource(R.id.iv1, imgRes);

                SpannableString spannableString = new SpannableString(searchKeyword.mWord);

                // highlight the typed keyword inside the suggestion
                int index = searchKeyword.mWord.indexOf(keyword);
                // Only the first match is coloured, in opaque red, and a word without the keyword
                // is shown plain.
                if (index >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), index,
                            index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.views.setText(R.id.tv1, spannableString);
            }
        };
        // Clicks go through this fragment's onItemClick, so the outer listener can be set or
        // changed after the adapter is built.
        adapter.listener = this;

        recyclerView = (RecyclerView) findViewById2(R.id.rv);
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // With no "word" argument no request is made and the list stays empty.
        if (keyword != null) {
            getPresenter2().loadRecommend(liveType, keyword);
        }
    }

    @Override
    public void onPreCreate(Bundle arguments) {
        if (null != arguments) {
            // Missing keys fall back to a null keyword and live type 0.
            keyword = arguments.getString("word", null);
            liveType = arguments.getInt("live_type", 0);
        }
    }
}
