/*
 * Shows a user's album photos in grid cells and forwards taps to a PhotoActionListener. While the
 * album holds fewer items than maxCount, the last cell is treated as the add slot. That cell gets
 * an overlay and shows remainCount, and a tap on it calls onAddPhotoClick instead of onPhotoClick.
 * Callers set listener, maxCount and remainCount directly on the fields.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import adapter.BaseViewHolder;
import app.audio3.ImageLoader;
import album.AlbumPhoto;
import app.util3.ListUtil;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserPhotoAdapter extends BaseAdapter2 {
    public PhotoActionListener listener;
    /**
     * Left at 0, the add slot never appears, since no list size is below it.
     */
    public int maxCount;
    /**
     * Displayed as text on the add slot only, and not derived from maxCount here.
     */
    public int remainCount;

    public interface PhotoActionListener {
        void onAddPhotoClick();

        void onPhotoClick(int position);
    }

    public UserPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, int viewType, Object obj, int position) {
        AlbumPhoto item = (AlbumPhoto) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageLoader.Builder builder = getImageHelperOrDefault();
        builder.urlPath = item.photoUrl;
        builder.placeholderId = R.drawable.user_default_icon;
        builder.errorId = R.drawable.user_default_icon;
        // Both the loading placeholder and the error state fall back to user_default_icon.
        builder.into(holder.findImageView(R.id.photo_iv));
        ImageView findImageView = holder.findImageView(R.id.photo_iv);
        if (findImageView != null) {
            // Cleared to null for ordinary cells, so a reused view drops an earlier overlay.
            findImageView.setForeground(isAddPosition(position) ? getAppContext().getDrawable(R.drawable.user_profile_photo_foreground) : null);
        }
        boolean addPosition = isAddPosition(position);
        holder.views.setVisible(R.id.remainTv, addPosition);
        holder.views.setText(R.id.remainTv, String.valueOf(this.remainCount));
    }

    @Override
    public void dispatchItemClick(View view, int viewType, Object obj, int position) {
        AlbumPhoto item = (AlbumPhoto) obj;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(item, "item");
        // The base class handles the click first and the listener call follows. A null listener
        // silently drops the tap.
        super.dispatchItemClick(view, viewType, item, position);
        boolean addPosition = isAddPosition(position);
        if (addPosition) {
            PhotoActionListener photoActionListener = (PhotoActionListener) this.listener;
            if (photoActionListener != null) {
                photoActionListener.onAddPhotoClick();
            }
        } else if (!addPosition) {
            PhotoActionListener photoActionListener2 = (PhotoActionListener) this.listener;
            if (photoActionListener2 != null) {
                photoActionListener2.onPhotoClick(position);
            }
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.user_profile_photo_item;
    }

    // The last cell is the "add photo" slot while the album is below its limit.
    public final boolean isAddPosition(int position) {
        // Example: maxCount 9 with 5 items makes index 4 the add slot, and at 9 items no cell is.
        if (this.items.size() < this.maxCount) {
            List<AlbumPhoto> data = this.items;
            Intrinsics.checkNotNullExpressionValue(data, "data");
            if (position == ListUtil.lastIndex(data)) {
                return true;
            }
        }
        return false;
    }
}
