/*
 * Shows hot search words as ranked rows, capped at six rows while limitEnabled is set, and turns
 * the last capped row into a "more" entry. getItemCount and getItemViewType both read
 * limitEnabled, so the row count and the row that becomes type 2 always change together. bindItem
 * fills only type 1 rows, with a rank number, the word, a colour and a badge background.
 * dispatchItemClick sends type 2 clicks to the listener's onMoreClick instead of the usual item
 * click.
 */
package com.daldatia.page.selrovex.search;

import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.chorus.SearchKeyword;

import adapter.BaseViewHolder;

import java.util.List;

public class HotWordAdapter extends BaseAdapter2<SearchKeyword, BaseAdapter2.ItemHolder<SearchKeyword>> {

    /**
     * Read on every count and view-type call, so flipping it changes both the six-row cap and
     * whether the last row becomes the type 2 entry.
     */
    public boolean limitEnabled = true;

    public HotWordAdapter(Context appContext, List<SearchKeyword> list) {
        super(appContext, list);
    }

    @Override
    public int getLayoutResource(int type) {
        // Type 1 is a ranked word row and type 2 is the "more" row; any other type falls back to a
        // plain text layout.
        switch (type) {
            case 1:
                return R.layout.layout_search_recommond_list_item_01;
            case 2:
                return R.layout.layout_search_recommond_list_item_02;
        }
        return R.layout.layout_simple_text;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int itemType, SearchKeyword searchKeyword, int position) {
        if (itemType == 1) {
            // The rank shown is one-based, so position 0 shows "1".
            holder.views.setText(R.id.tv1, String.valueOf(position + 1));
            holder.views.setText(R.id.tv2, searchKeyword.mWord);

            // Positions 0 to 2 get one text colour and every later position gets another.
            holder.findTextView(R.id.tv1).setTextColor(getAppContext().getResources().getColor(position < 3 ?
                    R.color.color_1_0_text_04 : R.color.color_1_0_text_12));

            int rid;
            // Each of the top three positions has its own badge background; position 3 and beyond
            // share one.
            switch (position) {
                case 0:
                    rid = R.drawable.background_06;
                    break;
                case 1:
                    rid = R.drawable.background_07;
                    break;
                case 2:
                    rid = R.drawable.background_08;
                    break;
                default:
                    rid = R.drawable.background_09;
                    break;
            }
            holder.findTextView(R.id.tv1).setBackgroundResource(rid);
            // With the limit on, v1 shows only on even positions, e.g. 0, 2 and 4; with the limit
            // off it is hidden on every row.
            int visibility = limitEnabled && position % 2 == 0 ? View.VISIBLE : View.GONE;
            holder.views.setVisibility(R.id.v1, visibility);
        }
    }

    @Override
    public void dispatchItemClick(View view, int type, SearchKeyword searchKeyword, int position) {
        // The type is recomputed from the position instead of taken from the type argument, so the
        // "more" decision follows the current limit state.
        final int itemType = getItemViewType(position);
        switch (itemType) {
            case 1:
                super.dispatchItemClick(view, type, searchKeyword, position);
                break;
            case 2:
                // The listener is cast to HotWordListener here, so a listener that does not
                // implement it throws ClassCastException on a "more" click.
                if (null != listener) {
                    ((HotWordListener) listener).onMoreClick();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // E.g. 10 words with the limit on give 6 rows, while 4 words give 4 rows, and the 4th of
        // those then becomes the "more" row.
        return limitEnabled ? Math.min(super.getItemCount(), 6) : super.getItemCount();
    }

    // with the limit on, the last row is the "more" entry
    @Override
    public int getItemViewType(int position) {
        return limitEnabled && position == getItemCount() - 1 ? 2 : 1;
    }

    /**
     * Listener type that the "more" row needs; it adds onMoreClick beside the normal item click.
     */
    public interface HotWordListener extends BaseAdapter2.ItemHolder<SearchKeyword> {
        void onMoreClick();
    }
}
