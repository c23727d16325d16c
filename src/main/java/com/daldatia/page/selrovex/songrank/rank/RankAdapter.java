/*
 * Binds one RankEntry per row of the rank list into the layout_rank_item layout. Each row loads
 * the entry's picture, shows the record name and share time, and shows a stats block only when the
 * entry has a non-blank description. Taps on the picture go through RankItemClickListener to the
 * adapter's listener.
 */
package com.daldatia.page.selrovex.songrank.rank;

import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;

import adapter.BaseViewHolder;

import on.RankEntry;

public class RankAdapter extends BaseAdapter2<RankEntry, RankAdapter.OnRankClickListener>
{
    /**
     * Base URL for the row images. RankFragment.setModel sets it from each response, and rows
     * bound before then load with whatever value it held.
     */
    public String headPath;


    public RankAdapter(Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutResource(int viewType)
    {
        return R.layout.layout_rank_item;
    }


    @Override
    public void bindItem(BaseViewHolder holder, int position, RankEntry item, int viewType)
    {
        // The image request joins headPath with this entry's picture path.
        final RankEntry rankEntry = (RankEntry) item;
        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.baseUrl = headPath;
        builder.urlPath = rankEntry.getPicPath();
        builder.requestOptions = ImageLoader.getDefaultOptions();
        builder.into(holder.findImageView(R.id.rank_item_iv1));

        String recordName = rankEntry.getRecordName();
        holder.views.setText(R.id.recordNameTv, recordName);
        String shareTime = rankEntry.getShareTime();
        holder.views.setText(R.id.shareTimeTv, shareTime);

        // A null, empty or all-whitespace description hides the whole stats block and the score.
        if (rankEntry.getDesc() != null && rankEntry.getDesc().trim().length() > 0)
        {
            holder.views.setVisibility(R.id.rank_item_ll1, View.VISIBLE);
            // The score string "0" hides the score view. Any other value, such as "85", is shown
            // as "85" followed by the R.string.score text.
            if ("0".equals(rankEntry.getScore()))
            {
                holder.views.setVisibility(R.id.scoreTv, View.GONE);
            }
            else
            {
                holder.views.setVisibility(R.id.scoreTv, View.VISIBLE);
                String score = rankEntry.getScore().concat(getAppContext().getString(R.string.score));
                holder.views.setText(R.id.scoreTv, score);
            }
            // The play, support and pet counts are turned into strings because setText is given
            // text here.
            holder.views.setText(R.id.playTv, String.valueOf(rankEntry.getPlayCount()));
            holder.views.setText(R.id.supportTv, String.valueOf(rankEntry.getSupportCount()));
            holder.views.setText(R.id.songPetCoutTv, String.valueOf(rankEntry.getPetCount()));
        }
        else
        {
            holder.views.setVisibility(R.id.scoreTv, View.GONE);
            holder.views.setVisibility(R.id.rank_item_ll1, View.GONE);
        }
        // A new listener is made on every bind, so it always carries the entry for the current
        // position.
        holder.views.setOnClickListener(R.id.rank_item_iv1, new RankItemClickListener(this, rankEntry));
    }

    /**
     * Extends the base item holder so one listener object handles both whole-item events and taps
     * on the row picture.
     */
    public interface OnRankClickListener extends BaseAdapter2.ItemHolder<RankEntry>
    {
        void onRankItemClick(RankEntry rankEntry);
    }
}
