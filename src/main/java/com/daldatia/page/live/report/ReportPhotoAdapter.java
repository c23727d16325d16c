/*
 * Grid adapter for report photos, whose items mix PhotoFolders.Photo entries with an Integer
 * placeholder drawn as the add tile. Type 0 is the placeholder and type 1 is everything else.
 * Type-1 rows show a delete icon; its click removes the item and appends the placeholder again if
 * it is missing. Row taps are forwarded to the listener, which is the hosting ReportActivity.
 */
package com.daldatia.page.live.report;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.widget.photopicker.PhotoFolders;
import com.lorvevo.app.kge.R;

import app.audio3.ImageLoader;
import app.audio3.Utils;

import java.io.File;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ReportPhotoAdapter extends BaseAdapter2<Object, ReportPhotoAdapter.ReportPhotoCallback<Object>> {

    public ReportPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object o, int position) {
        switch (viewType) {
            case 1:
                if (o instanceof PhotoFolders.Photo) {
                    PhotoFolders.Photo photo = (PhotoFolders.Photo) o;
                    // Photos load from the local file, skipping the memory cache, with AT_LEAST
                    // downsampling.
                    ImageLoader.Builder request = getImageHelperOrDefault();
                    request.file = new File(photo.path);
                    request.setSkipMemoryCache(true);
                    request.transformation = DownsampleStrategy.AT_LEAST;
                    request.into(holder.findImageView(R.id.report_photo_item_iv1));
                } else {
                    // A type-1 item that is not a Photo shows a fallback icon instead.
                    holder.views.setImageResource(R.id.report_photo_item_iv1, R.drawable.icon);
                }
                holder.views.setVisibility(R.id.report_photo_item_iv2, View.VISIBLE);
                break;
            case 0:
                holder.views.setImageResource(R.id.report_photo_item_iv1, R.drawable.share_add);
                holder.views.setVisibility(R.id.report_photo_item_iv2, View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int index) {
        // Any Integer, not only 0, is treated as the placeholder.
        return getItem(index) instanceof Integer ? 0 : 1;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.kr_room_report_photo_selected_item;
    }

    @Override
    public void collectChildIds(int viewType, List<Integer> ids) {
        // Only photo rows register the delete icon as a clickable child.
        if (1 == viewType)
            ids.add(R.id.report_photo_item_iv2);
    }

    @Override
    public void onChildClick(View view, int viewId, Object o, int position) {
        // With no listener set, nothing happens, not even removal.
        if (Utils.isNull(listener)) return;
        if (viewId == R.id.report_photo_item_iv2) {
            // remove(int) drops the item by position. Example: with ten photos and no tile,
            // deleting one leaves nine, so the add tile is appended at index 9.
            items.remove(position);
            notifyItemRangeRemoved(position, 1);
            if (!items.contains(0)) {
                items.add(getItemCount(), 0);
                notifyItemInserted(getItemCount() - 1);
            }
        }
    }

    @Override
    public void dispatchItemClick(View view, int viewType, Object item, int position) {
        // The base handling runs first. Then placeholder taps open the picker, and photo taps open
        // the preview at that position.
        super.dispatchItemClick(view, viewType, item, position);
        if (Utils.isNull(listener)) return;
        switch (getItemViewType(position)) {
            case 0:
                listener.onAddPhotoClicked(item);
                break;
            case 1:
                listener.onPhotoPreview(item, position);
                break;
            default:
                break;
        }
    }

    public interface ReportPhotoCallback<T> extends BaseAdapter2.ItemHolder<T> {
        void onAddPhotoClicked(T item);

        void onPhotoPreview(T item, int position);
    }
}
