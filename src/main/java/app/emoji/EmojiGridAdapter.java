/*
 * Binds Emoji items into grid cells with one image per cell, using each item's position as its
 * stable id.
 */
package app.emoji;

import android.content.Context;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

public final class EmojiGridAdapter extends BaseListAdapter {

    public EmojiGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource(int type) {
        // Every view type shares the same grid item layout.
        return R.layout.layout_emoji_input_grid_item;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so with the stable-ids flag set to TRUE the ids stay valid only
        // while items keep their positions.
        return position;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int pos, Object item, int type) {
        Emoji emoji = (Emoji) item;
        // Tagging the cell lets any code that holds the view read its Emoji back.
        holder.itemView.setTag(emoji);
        ImageLoader.Builder helper = getImageHelperOrDefault();
        helper.urlPath = emoji.getImageUrl();
        // The builder is reused per bind, so urlPath and loadType must both be set before into().
        helper.loadType = 1;
        helper.into(holder.findImageView(R.id.layout_emoji_input_grid_iv));
    }

    @Override
    public Boolean getStableIdsFlag() {
        return Boolean.TRUE;
    }

}
