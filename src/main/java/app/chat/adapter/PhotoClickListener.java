/*
 * Handles a tap on one photo in the album picker grid, after ignoring taps that come too soon
 * after the last accepted one. The picker activity's inputType chooses what happens: 0 opens the
 * photo detail screen and waits for a result, 2 hands the photo to the open album home screen and
 * closes the picker, 3 opens the detail screen without waiting, and 1 or any other value does
 * nothing. The tap time is kept on the adapter, so all cells share one debounce window.
 */
package app.chat.adapter;

import android.content.Intent;
import android.view.View;

import app.ads.FileUtils;
import app.model4.ProfileImage;
import app.chat.photo.PhotoAlbumStore;
import app.audio3.Toaster;
import app.util.AppUtils;
import app.util.GamePrefs;
import app.ui4.ViewHolder;
import app.util.ImageUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.chat.activity.PhotoImgDetailActivity;
import com.lorvevo.app.kge.chat.activity.PhotoImgsActivity;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

public class PhotoClickListener implements View.OnClickListener {
    /**
     * Holds the adapter, even though the field is named activity; its own activity field is the
     * PhotoImgsActivity that hosts the grid.
     */
    public final PhotoImgAdapter activity;
    public final PhotoAlbumStore.PhotoItem item;
    /**
     * Supplies the cell's position, which is sent as the INDEX extra to the detail screen.
     */
    public final ViewHolder imageInfo;

    public PhotoClickListener(PhotoImgAdapter adapter, PhotoAlbumStore.PhotoItem photoItemD, ViewHolder imageInfoD) {
        this.activity = adapter;
        this.item = photoItemD;
        this.imageInfo = imageInfoD;
    }

    @Override
    public void onClick(android.view.View view) {
        long nanoTime = System.nanoTime();
        // ignore clicks less than 0.5 s apart
        if (nanoTime - this.activity.lastClickTime < 500000000) {
            return;
        }
        // Recorded only for accepted taps, so a burst of quick taps cannot keep pushing the window
        // forward. System.nanoTime is monotonic, so changes to the wall clock do not affect it.
        this.activity.lastClickTime = nanoTime;
        String str = this.item.path;
        // inputType is read at tap time from the hosting activity, not fixed when the listener is
        // created.
        int i = this.activity.activity.inputType;
        if (i == 0) {
            ProfileImage profileImage = new ProfileImage();
            profileImage.imageUrl = str;
            // The detail activity reads from the static ImageUtils.profileImages. Every tap appends
            // to it and never clears it.
            ImageUtils.profileImages.add(profileImage);
            PhotoImgsActivity imgsActivity = this.activity.activity;
            int i3 = this.imageInfo.position;
            Intent intent = new Intent(imgsActivity, PhotoImgDetailActivity.class);
            intent.putExtra("inputType", imgsActivity.inputType);
            intent.putExtra("INDEX", i3);
            // Request code 1000 lets the picker match the detail screen's result in
            // onActivityResult.
            imgsActivity.startActivityForResult(intent, 1000);
        } else if (i != 1) {
            if (i == 2) {
                // Uses the static current album home screen; if it is null, nothing happens and
                // the picker stays open.
                PhotoImgsActivity.ImageSelectCallback albumHomeActivity = AlbumHomeActivity.current;
                if (albumHomeActivity != null) {
                    AlbumHomeActivity albumHomeActivity2 = (AlbumHomeActivity) albumHomeActivity;
                    if (str != null && str.length() > 0) {
                        // The size limit comes from preferences and defaults to 5242880 bytes (5 ×
                        // 1024 × 1024). If the file is too big, an error toast is shown and
                        // nothing is loaded.
                        if (FileUtils.isFileSizeAtLeast(GamePrefs.getLong2(AppUtils.getStringById(R.string.SP_KEY_ALBUM_PHOTO_SIZE), 5242880), str)) {
                            String stringById = AppUtils.getStringById(R.string.image_too_big_plz_pick_again);
                            Toaster.showError(HeroApplication.instance, stringById);
                        } else {
                            albumHomeActivity2.new AlbumLoadTask(str).execute(new Void[0]);
                        }
                    }
                    // Closes the picker whether the photo was loaded, was too big, or its path was
                    // empty.
                    this.activity.activity.finish();
                }
            } else if (i == 3) {
                // Same as case 0, except that startActivity is used, so no result comes back to
                // the picker.
                ProfileImage profileImage = new ProfileImage();
                profileImage.imageUrl = str;
                ImageUtils.profileImages.add(profileImage);
                Intent intent = new Intent(this.activity.activity, PhotoImgDetailActivity.class);
                intent.putExtra("inputType", this.activity.activity.inputType);
                intent.putExtra("INDEX", this.imageInfo.position);
                this.activity.activity.startActivity(intent);
            }
        }
    }
}
