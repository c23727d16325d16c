/*
 * Adapter for a photo strip that mixes picked photos with an Integer "add" entry. getItemViewType
 * turns each element into a layout type, bindItem fills the shared item layout per type, and
 * clicks go either to the remove button (onChildClick) or to the item (dispatchItemClick). The add
 * entry sits at index 0 and is checked with items.contains(0), so removal and click indexes both
 * depend on whether it is present.
 */
package com.daldatia.page.share;

import android.content.Context;
import android.view.View;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.widget.photopicker.PhotoFolders;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import adapter.BaseViewHolder;

import java.io.File;
import java.util.List;

public class SharePhotoAdapter extends BaseAdapter2<Object, SharePhotoAdapter.PhotoActionListener<Object>> {

    public SharePhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any Integer, whatever its value, is treated as the add tile (type 0); every other
        // element is a photo slot (type 1).
        Object item = getItem(position);
        if (item instanceof Integer) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.layout_share_photo_item;
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> ids) {
        // Only photo slots register the second image view as a clickable child, so the add tile's
        // hidden iv2 never reaches onChildClick.
        if (viewType == 1) {
            ids.add(R.id.share_photo_item_iv2);
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int itemType, Object item, int position) {
        switch (itemType) {
            case 0: {
                holder.views.setImageResource(R.id.share_photo_item_iv1, R.drawable.share_add);
                holder.views.setVisibility(R.id.share_photo_item_iv2, View.GONE);
                break;
            }
            case 1: {
                // Photo elements are loaded from their file path with the memory cache skipped and
                // default downsampling; any other non-Integer element shows the fallback icon
                // instead.
                if (item instanceof PhotoFolders.Photo) {
                    PhotoFolders.Photo photo = (PhotoFolders.Photo) item;
                    ImageLoader.Builder request = getImageHelperOrDefault();
                    request.file = new File(photo.path);
                    request.setSkipMemoryCache(true);
                    request.transformation = DownsampleStrategy.DEFAULT;
                    request.into(holder.findImageView(R.id.share_photo_item_iv1));
                } else {
                    holder.views.setImageResource(R.id.share_photo_item_iv1, R.drawable.icon);
                }
                holder.views.setVisibility(R.id.share_photo_item_iv2, View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onChildClick(View view, int viewId, Object item, int position) {
        // Removal happens only when a listener is set; with no listener the remove button does
        // nothing.
        if (Utils.isNull(listener)) return;
        if (viewId == R.id.share_photo_item_iv2) {
            items.remove(position);
            notifyUtil.itemRangeRemoved(position, 1);
            // Put the "add" entry back once a photo slot is free again.
            if (!items.contains(0)) {
                items.add(0, 0);
                notifyItemInserted(0);
            }
        }
    }

    @Override
    public void dispatchItemClick(View view, int itemType, Object item, int position) {
        super.dispatchItemClick(view, itemType, item, position);
        if (Utils.isNull(listener)) return;
        switch (getItemViewType(position)) {
            case 0: {
                listener.onAddClick(item);
                break;
            }
            case 1: {
                // The listener receives an index among photos only. For example, with items [0,
                // photoA, photoB], a click on photoB at position 2 is reported as
                // onRemoveItem(photoB, 1).
                if (items.contains(0)) {
                    position--;
                }
                listener.onRemoveItem(item, position);
                break;
            }
        }
    }

    public interface PhotoActionListener<T> extends BaseAdapter2.ItemHolder<T> {

        void onAddClick(T item);

        void onRemoveItem(T item, int position);
    }
}
