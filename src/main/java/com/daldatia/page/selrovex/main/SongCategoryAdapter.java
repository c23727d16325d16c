/*
 * Binds song categories into the grid items. A category whose 1-based index falls within the
 * bundled icon table shows that icon. Any other category loads its icon from a URL, with a
 * fallback background. Title and total count are set as plain text.
 */
package com.daldatia.page.selrovex.main;

import android.content.Context;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;

import app.chorus.SongInfoList;

import java.util.List;

import adapter.BaseViewHolder;

public class SongCategoryAdapter extends BaseListAdapter<SongInfoList.SongInfo> {

    /**
     * Nine icons, looked up by mIndex minus one. The popular icon sits in both slot 1 and slot 4,
     * so mIndex 2 and 5 show the same image.
     */
    public final int[] iconResIds;

    {
        iconResIds = new int[]{
                R.drawable.startsing_bt_hot,
                R.drawable.startsing_bt_popular,
                R.drawable.startsing_bt_romatic,
                R.drawable.startsing_bt_oldsong,
                R.drawable.startsing_bt_popular,
                R.drawable.startsing_bt_16,
                R.drawable.startsing_bt_20,
                R.drawable.startsing_bt_18,
                R.drawable.startsing_bt_19
        };
    }

    public SongCategoryAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int type, SongInfoList.SongInfo item, int position) {
        SongInfoList.SongInfo songInfo = item;

        // mIndex 1 maps to slot 0. For example, mIndex 9 gives slot 8, the last icon, while mIndex
        // 0 or 10 falls back to the URL path.
        final int index = songInfo.mIndex - 1;
        boolean isValidIndex = index >= 0 && iconResIds.length > index;
        if (isValidIndex) {
            int imgResId = iconResIds[index];
            holder.views.setImageResource(R.id.iv1,imgResId);
        } else {
            String imgUrl = songInfo.mIconAddress;
            ImageLoader.Builder imageBuilder = getImageHelperOrDefault();
            imageBuilder.urlPath = imgUrl;
            // The same background is shown while loading and when loading fails.
            imageBuilder.placeholderId = R.drawable.kr_background_07;
            imageBuilder.errorId = R.drawable.kr_background_07;
            imageBuilder.into(holder.findImageView(R.id.iv1));
        }

        String title = songInfo.mTitle;
        holder.views.setText(R.id.tv1,title);
        String totalCount = songInfo.mTotalCount;
        holder.views.setText(R.id.tv2,totalCount);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_song_category_item_2;
    }
}
