/*
 * Photo grid for one album that shows at most eight photos until allSelected expands it to the
 * full list. SimpleAlbumAdapter fills in album, the two URLs and the items on each row bind, and
 * reads hasOverflow to decide whether to show the expand box. AlbumCheckListener calls
 * setSelectAll. Photo taps go to the listener with url, simpleUrl, the album and the position.
 */
package app.album2;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;


public final class AlbumPhotoAdapter extends BaseAdapter2<Photo, AlbumPhotoAdapter.PhotoClickListener> {
    public SimpleAlbum album;
    /**
     * Expanded state; change it through setSelectAll so that insert and remove notices match
     * getItemCount.
     */
    public boolean allSelected;
    public String simpleUrl;
    public String url;

    public static interface PhotoClickListener extends BaseAdapter2.ItemHolder<Photo> {
        void onPhotoClick(String str, String str2, SimpleAlbum simpleAlbum, int i);
    }

    public AlbumPhotoAdapter(Context context) {
        super(context);
    }

    public boolean isAllSelected() {
        return this.allSelected;
    }

    // Shows or hides the items beyond the first eight.
    public boolean setSelectAll(boolean z) {
        // Returns false and notifies nothing when the state is unchanged; with eight or fewer
        // photos the visible count stays the same, so only the flag flips.
        if (this.allSelected == z) {
            return false;
        }
        this.allSelected = z;
        if (super.getItemCount() > 8) {
            if (z) {
                // super.getItemCount() is the full count, so for 12 photos rows 8 to 11 are changed (4 rows).
                notifyItemRangeInserted(8, super.getItemCount() - 8);
            } else {
                notifyItemRangeRemoved(8, super.getItemCount() - 8);
            }
        }
        return true;
    }

    @Override // com.daldatia.base.BaseAdapter2
    public int getItemCount() {
        // Visible count: 12 photos give 8 when collapsed and 12 when expanded, while 5 photos give
        // 5 either way.
        if (this.allSelected) {
            return super.getItemCount();
        }
        if (super.getItemCount() > 8) {
            return 8;
        }
        return super.getItemCount();
    }

    @Override // com.daldatia.base.BaseAdapter2
    public int getLayoutResource(int i) {
        return R.layout.layout_simple_photo_item;
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void bindItem(BaseViewHolder holder, int i, Photo photo, int i2) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
        String str = this.simpleUrl;
        // Thumbnails load from simpleUrl plus the photo's path; url is only passed on with clicks.
        imageHelperOrDefault.baseUrl = str;
        imageHelperOrDefault.urlPath = photo == null ? null : photo.getUrl();
        imageHelperOrDefault.errorId = R.drawable.user_default_icon;
        imageHelperOrDefault.placeholderId = R.drawable.user_default_icon;
        imageHelperOrDefault.into(holder.findImageView(android.R.id.icon));
    }

    public final boolean hasOverflow() {
        return super.getItemCount() > 8;
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void setItems(List<? extends Photo> list) {
        int i;
        // The visible count before the swap, raised to the new list size: 8 visible and 3 new
        // photos notify positions 0 to 7 as changed.
        int s = getItemCount();
        if (list == null) {
            i = 0;
        } else {
            i = list.size();
        }
        if (s < i) {
            s = i;
        }
        super.setItems(list);
        notifyItemRangeChanged(0, s);
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void dispatchItemClick(View view, int i, Photo entry, int i2) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.dispatchItemClick(view, i, entry, i2);
        SimpleAlbum simpleAlbum = this.album;
        // The base class handles the tap first; without an album, no photo click is forwarded.
        if (simpleAlbum != null) {
            PhotoClickListener photoClickListener = (PhotoClickListener) this.listener;
            if (photoClickListener != null) {
                photoClickListener.onPhotoClick(this.url, this.simpleUrl, simpleAlbum, i2);
            }
        }
    }
}
