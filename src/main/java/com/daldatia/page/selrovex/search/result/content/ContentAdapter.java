/*
 * Renders the mixed search result list, where String items stand for section titles and "more"
 * links and all other items are left to SongListAdapter. getItemViewType returns 19 for a String
 * that contains the search_01 text and 16 for any other String. getLayoutResource and bindItem use
 * those types to pick the header or footer layout. dispatchItemClick matches a footer's text
 * against the four "more" strings to choose the listener callback.
 */
package com.daldatia.page.selrovex.search.result.content;

import android.content.Context;
import android.view.View;

import com.daldatia.page.selrovex.songlist.SongListAdapter;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;

public class ContentAdapter extends SongListAdapter<Object, ContentAdapter.ContentAdapterListener> {

    public ContentAdapter(Context appContext) {
        super(appContext);
    }

    // 16: section header, 19: "more" footer; both carry a plain text item
    @Override
    public void bindItem(BaseViewHolder holder, int itemType, Object o, int position) {
        if (itemType != 16 && itemType != 19) {
            super.bindItem(holder, itemType, o, position);
        } else {
            // The cast holds because getItemViewType returns 16 or 19 only for String items.
            String text = (String) o;
            holder.views.setText(R.id.tv, text);
        }
    }

    @Override
    public int getLayoutResource(int type) {
        switch (type) {
            case 16:
                return R.layout.layout_search_result_header;
            case 19:
                return R.layout.layout_search_result_footer;
            default:
                return super.getLayoutResource(type);
        }
    }

    @Override
    public void dispatchItemClick(View view, int type, Object o, int position) {
        // The type is recomputed from the item instead of taken from the type argument.
        final int itemType = getItemViewType(position);
        if (19 == itemType) {
            if (null != listener) {
                // The comparison is by exact text, so footers must carry these resource strings; a
                // footer with any other text does nothing when clicked.
                if (o.equals(getAppContext().getString(R.string.song_from_system_more))) {
                    ((ContentAdapterListener) listener).onSystemMoreClick();
                } else if (o.equals(getAppContext().getString(R.string.song_from_net_more))) {
                    ((ContentAdapterListener) listener).onNetMoreClick();
                } else if (o.equals(getAppContext().getString(R.string.song_from_chorus_more))) {
                    ((ContentAdapterListener) listener).onChorusMoreClick();
                } else if (o.equals(getAppContext().getString(R.string.song_from_user_record_more))) {
                    ((ContentAdapterListener) listener).onUserRecordMoreClick();
                }
            }
        } else {
            super.dispatchItemClick(view, type, o, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof String) {
            // E.g. a String containing the search_01 text becomes a footer (19), and any other
            // String becomes a header (16).
            if (((String) item).contains(getAppContext().getString(R.string.search_01))) {
                return 19;
            }
            return 16;
        }
        return super.getItemViewType(position);
    }

    /**
     * Adds one callback for each of the four "more" footers on top of the song list callbacks.
     */
    public interface ContentAdapterListener extends SongListAdapter.SongListListener<Object> {
        void onNetMoreClick();

        void onSystemMoreClick();

        void onChorusMoreClick();

        void onUserRecordMoreClick();
    }
}
