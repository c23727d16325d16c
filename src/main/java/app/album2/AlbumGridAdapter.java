/*
 * Album grid whose position 0 is a fixed add cell and whose other positions show albums shifted by
 * one, so data index = position - 1. Edit mode shows delete buttons, underlines names and adds the
 * name view to the collected child ids, while plain album taps are ignored. setEditMode rebinds
 * every cell and informs the edit mode listener. Taps reach the AlbumActionListener as add, album,
 * delete or name callbacks.
 */
package app.album2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.BaseViewHolder;

import app.audio3.ImageLoader;
import app.ui.IndicatorView;

import com.daldatia.base.BaseAdapter2;
import com.lorvevo.app.kge.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AlbumGridAdapter extends BaseAdapter2<Album, AlbumGridAdapter.AlbumActionListener> {
    /**
     * Read at bind and click time; change it through setEditMode so that visible cells are
     * rebound.
     */
    public boolean editMode;
    public AlbumEditModeListener editModeListener;

    public static interface AlbumActionListener extends BaseAdapter2.ItemHolder<Album> {
        void onAddClick(int i);

        void onAlbumClick(Album album, int i);

        void onDeleteClick(Album album);

        void onNameClick(Album album);
    }

    public static interface AlbumEditModeListener {
        void onEditModeChanged(boolean z);
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 is only the add cell; every album cell is type 1, and the bind and child id code
        // key on that.
        if (i == 0) {
            return 0;
        }
        return 1;
    }

    public AlbumGridAdapter(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // com.daldatia.base.BaseAdapter2
    public int getItemCount() {
        // Counts one extra cell for add: 3 albums give 4 cells.
        return super.getItemCount() + 1;
    }

    @Override // com.daldatia.base.BaseAdapter2
    public Album getItem(int i) {
        // Position 0 has no album and returns null; position 3 maps to album index 2.
        if (i == 0) {
            return null;
        }
        return (Album) super.getItem(i - 1);
    }

    @Override // com.daldatia.base.BaseAdapter2
    public int getLayoutResource(int i) {
        return i == 0 ? R.layout.layout_album_add : R.layout.layout_album_item;
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void collectChildIds(int i, List ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        // Only album cells register the delete button; the name view is added only while editMode
        // is true.
        if (i == 1) {
            ids.add(Integer.valueOf(R.id.delete));
            if (this.editMode) {
                ids.add(Integer.valueOf(android.R.id.title));
            }
        }
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void onChildClick(View view, int i, Album album, int i2) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Title clicks go to onNameClick and delete clicks to onDeleteClick; a null album or a
        // missing listener drops the click.
        if (i != android.R.id.title) {
            if (i == R.id.delete && album != null) {
                AlbumActionListener albumActionListener = (AlbumActionListener) this.listener;
                if (albumActionListener != null) {
                    albumActionListener.onDeleteClick(album);
                }
            }
        } else if (album != null) {
            AlbumActionListener albumActionListener2 = (AlbumActionListener) this.listener;
            if (albumActionListener2 != null) {
                albumActionListener2.onNameClick(album);
            }
        }
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void bindItem(BaseViewHolder holder, int i, Album album, int i2) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (i != 1) {
            return;
        }
        TextView findTextView = holder.findTextView(android.R.id.title);
        String str = null;
        if (findTextView != null) {
            // Flag 8 is Paint's underline bit: it is set in edit mode and cleared otherwise with &
            // -9, which keeps every other flag.
            findTextView.setPaintFlags(this.editMode ? findTextView.getPaintFlags() | 8 : findTextView.getPaintFlags() & -9);
            findTextView.setText(album == null ? null : album.getName());
            // Only the first album (position 1) gets the name hint, only in edit mode, and only
            // until indicator flag 1024 is recorded after a successful attach, so the hint appears
            // once.
            if (this.editMode && i2 == 1 && !IndicatorView.isIndicatorFlagSet(1024)) {
                View itemView = holder.itemView;
                // Wrap-content size, placed above the title and aligned to the parent's start.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(-2, -2);
                layoutParams.bottomToTop = android.R.id.title;
                layoutParams.startToStart = 0;
                if (IndicatorView.attachIndicatorWithRatio(itemView, R.string.indicator_edit_album_name, 3, 0, 0L, layoutParams, null, 0.1f)) {
                    IndicatorView.setIndicator(1024);
                }
            }
        }
        ImageLoader.Builder imageHelperOrDefault = getImageHelperOrDefault();
        if (album != null) {
            str = album.getPhotoUrl();
        }
        // A null album leaves the path null, so the loader gets no path and the default album
        // drawable as placeholder and error image.
        imageHelperOrDefault.urlPath = str;
        imageHelperOrDefault.errorId = R.drawable.default_album;
        imageHelperOrDefault.placeholderId = R.drawable.default_album;
        imageHelperOrDefault.into(holder.findImageView(android.R.id.icon));
        holder.views.setVisible(R.id.delete, this.editMode);
    }

    @Override // com.daldatia.base.BaseAdapter2
    public void dispatchItemClick(View view, int i, Album album, int i2) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The add cell reports the current album count; album taps are ignored in edit mode and
        // otherwise report data index i2 - 1.
        if (getItemViewType(i2) == 0) {
            AlbumActionListener albumActionListener2 = (AlbumActionListener) this.listener;
            if (albumActionListener2 != null) {
                albumActionListener2.onAddClick(super.getItemCount());
            }
        } else if (album != null && !this.editMode) {
            AlbumActionListener albumActionListener = (AlbumActionListener) this.listener;
            if (albumActionListener != null) {
                albumActionListener.onAlbumClick(album, i2 - 1);
            }
        }
    }

    public final void setEditMode(boolean z) {
        // Equal values return without work; otherwise every cell, including the add cell, is
        // rebound before the listener hears the new mode.
        if (this.editMode != z) {
            this.editMode = z;
            notifyItemRangeChanged(0, getItemCount());
            AlbumEditModeListener albumEditModeListener = this.editModeListener;
            if (albumEditModeListener != null) {
                albumEditModeListener.onEditModeChanged(z);
            }
        }
    }
}
