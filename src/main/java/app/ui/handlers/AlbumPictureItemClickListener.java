/*
 * Handles taps on the album gallery grid, keeping the activity's current position, the gallery
 * adapter's focused index and the pager in step. When the adapter shows an add tile, grid
 * positions run one ahead of pager pages, and a tap on the tile itself redraws the grid and, once
 * an album list exists, turns on delete mode, opening the album picker when delete mode was
 * already on and hasUnloadedPic is set. Without the tile, grid and pager positions match one to
 * one.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import androidx.viewpager2.widget.ViewPager2;

import app.picker.ImagePicker;

import com.lorvevo.app.kge.me.activity.AlbumPictureBrowserActivity;

public class AlbumPictureItemClickListener implements AdapterView.OnItemClickListener {

    public final AlbumPictureBrowserActivity activity;

    public AlbumPictureItemClickListener(AlbumPictureBrowserActivity albumPictureBrowserActivity) {
        this.activity = albumPictureBrowserActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.activity.galleryAdapter.showAddTile) {
            // Position 0 is the add tile, the pictures start at 1
            if (i > 0) {
                this.activity.currentPos = i;
                this.activity.galleryAdapter.focusedIndex = i;
                this.activity.galleryAdapter.notifyDataSetChanged();
                // currentPos keeps the grid index, so the pager page is one less: tapping grid
                // item 3 shows page 2.
                this.activity.pagerAdapter.goToPage(this.activity.currentPos - 1, false);
            } else if (this.activity.albumList == null) {
                // With no album list loaded, a tap on the add tile only redraws the grid.
                this.activity.galleryAdapter.notifyDataSetChanged();
            } else if (this.activity.hasUnloadedPic) {
                // The picker with request code 3021 opens only if delete mode was already on
                // before this tap, since deleteMode is set true just below.
                if (this.activity.hasUnloadedPic && this.activity.galleryAdapter.deleteMode) {
                    ImagePicker.startAlbum(this.activity, 3021);
                }
                this.activity.galleryAdapter.deleteMode = true;
                AlbumPictureBrowserActivity.refreshAdapter(this.activity);
                this.activity.galleryAdapter.notifyDataSetChanged();
            } else {
                // Same as the branch above but without the picker check.
                this.activity.galleryAdapter.deleteMode = true;
                AlbumPictureBrowserActivity.refreshAdapter(this.activity);
                this.activity.galleryAdapter.notifyDataSetChanged();
            }
        } else {
            // Without the add tile, grid index and pager page are the same number, so the
            // ViewPager2 is moved directly to it.
            this.activity.currentPos = i;
            this.activity.galleryAdapter.focusedIndex = i;
            this.activity.galleryAdapter.notifyDataSetChanged();
            ((ViewPager2) this.activity.pagerAdapter.target).setCurrentItem(i, false);
        }
    }
}
