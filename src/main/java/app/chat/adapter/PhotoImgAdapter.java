/*
 * Binds each photo item of an album grid. The row's image and select icon are reset, then the
 * item's path loads through the holder's ImageLoader builder with a placeholder. The select icon
 * is hidden and a click listener receives this adapter, the item and the holder.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;

import app.audio3.ImageLoader;
import app.chat.photo.PhotoAlbumStore.PhotoItem;
import app.ui4.SimpleListAdapter;
import app.ui4.ViewHolder;

import java.util.List;

public class PhotoImgAdapter extends SimpleListAdapter {
    public PhotoImgsActivity activity = null;
    public long lastClickTime = 0L;

    public PhotoImgAdapter(Context context, List datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void bindView(ViewHolder holder, Object obj) {
        // The row is reset to the placeholder and the unselected icon first, so content from an
        // earlier binding of the holder is not shown before loading completes.
        PhotoItem photoItem = (PhotoItem) obj;

        ((ImageView) holder.findView(R.id.id_item_image)).setImageResource(R.drawable.chat_photos_pictures_no);
        ((ImageView) holder.findView(R.id.id_item_select)).setImageResource(R.drawable.chat_photos_picture_unselected);

        ImageLoader.Builder config1 = holder.config;
        config1.urlPath = photoItem.path;
        config1.placeholderId = R.drawable.chat_photos_pictures_no;
        config1.into((ImageView) holder.findView(R.id.id_item_image));

        final ImageView photo = (ImageView) holder.findView(R.id.id_item_image);
        ImageView select = (ImageView) holder.findView(R.id.id_item_select);
        select.setVisibility(View.GONE);
        // Clears any tint left on the image view from earlier use.
        photo.setColorFilter(null);
        // 设置图片点击监听
        photo.setOnClickListener(new PhotoClickListener(this, photoItem, holder));
    }
}
