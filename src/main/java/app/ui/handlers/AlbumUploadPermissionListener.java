/*
 * Acts on the source chosen for an album upload: camera capture into a temporary file, or the
 * album picker.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.AlbumUploadActivity;

import app.ads.FileUtils;
import app.audio3.Toaster;
import app.callback.CountCallback;
import app.picker.ImagePicker;
import app.util.KuroAppUtils;

public class AlbumUploadPermissionListener implements CountCallback {

    public final AlbumUploadActivity activity;

    public AlbumUploadPermissionListener(AlbumUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int count) {
        // 0: take a photo with the camera, 1: pick from the album
        if (count != 0) {
            if (count == 1) {
                ImagePicker.startAlbum(activity, 3021);
            }
        } else if (!FileUtils.isStorageAvailable()) {
            String hint = KuroAppUtils.getStringById(R.string.sorry_no_sd);
            Toaster.showFailure(HeroApplication.instance, hint);
        } else {
            // The capture target is the storage root joined with albumDir and the fixed name
            // album_temp, so every capture reuses the same path.
            ImagePicker.startCaptureForPath(activity, FileUtils.getStorageRoot() + KuroAppUtils.albumDir + "album_temp", 3020);
        }
    }
}
