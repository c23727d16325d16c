/*
 * Binds the picker's mixed list. PhotoFolder items use view type 0 with a cover image, name and
 * photo count; Photo items use type 1 with just the image; anything else gets a plain text layout.
 * Images are loaded from local files through ImageLoader. bindSelection only acts on photo rows,
 * and updateSelection does nothing.
 */
package com.daldatia.widget.photopicker;

import android.content.Context;
import android.view.View;

import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import com.daldatia.base.BaseAdapter2;
import app.widget.SelectableAdapter;

import java.io.File;

public class PhotoListAdapter extends SelectableAdapter<Object, BaseAdapter2.ItemHolder<Object>> {

    public PhotoListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof PhotoFolders.PhotoFolder) {
            return 0;
        } else if (item instanceof PhotoFolders.Photo) {
            return 1;
        }
        // The fallback type is a fixed negative constant, so it cannot clash with 0 or 1. It maps
        // to layout_simple_text, which bindItem leaves unbound.
        return -2147483645;
    }

    @Override
    public int getLayoutResource(int viewType) {
        if (0 == viewType)
            return R.layout.layout_photo_list_item_1;
        else if (1 == viewType)
            return R.layout.layout_photo_list_item_2;
        return R.layout.layout_simple_text;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object item, int position) {
        if (0 == viewType) {
            PhotoFolders.PhotoFolder photoFolder = (PhotoFolders.PhotoFolder) item;
            ImageLoader.Builder builder = getImageHelperOrDefault();
            builder.file = new File(photoFolder.cover);
            builder.into(holder.findImageView(R.id.photo_list_item_iv1));
            String name = photoFolder.name;
            holder.views.setText(R.id.photo_list_item_tv1, name);
            // The count shown is the size of the folder's full photo list, so the All folder shows
            // every scanned photo.
            String s = String.valueOf(photoFolder.getPhotos().size());
            holder.views.setText(R.id.photo_list_item_tv2, s);
        } else if (1 == viewType) {
            PhotoFolders.Photo photo = (PhotoFolders.Photo) item;
            ImageLoader.Builder builder = getImageHelperOrDefault();
            builder.file = new File(photo.path);
            builder.into(holder.findImageView(R.id.photo_list_item_iv1));
        }
    }

    @Override
    public void bindSelection(BaseViewHolder holder, int viewType, Object item, int position, boolean bindSelect) {
        if (1 == viewType) {
            // In a photo row, the view with id photo_list_item_tv1 is shown only while bindSelect
            // is true. Folder rows never reach this step.
            int vis = bindSelect ? View.VISIBLE : View.GONE;
            holder.views.setVisibility(R.id.photo_list_item_tv1, vis);
        }
    }

    @Override
    public void updateSelection(BaseViewHolder holder, int viewType, Object item, int position, boolean updateSelect) {
    }
}
