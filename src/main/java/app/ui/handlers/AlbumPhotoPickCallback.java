/*
 * Routes a two-way choice to a photo source. 0 starts a camera capture into a fixed temp path
 * under the album directory, 1 opens the gallery picker, and any other value is ignored.
 */
package app.ui.handlers;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import app.callback.CountCallback;
import app.ads.FileUtils;
import app.picker.ImagePicker;
import app.audio3.Toaster;
import app.util.CommonUtils;

public class AlbumPhotoPickCallback implements CountCallback {
    public final AlbumHomeActivity activity;

    public AlbumPhotoPickCallback(AlbumHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCount(int count) {
        if (count == 0) {
            // Capture needs external storage; without it a failure toast is shown and no camera is
            // started.
            if (FileUtils.isStorageAvailable()) {
                // The path is the storage root, then the album directory, then "album_temp", so
                // every capture is pointed at the same file.
                String captureFileName = FileUtils.getStorageRoot() + CommonUtils.albumDir + "album_temp";
                ImagePicker.startCaptureForPath(activity, captureFileName, 3020);
            } else {
                String tips = CommonUtils.getStringById(R.string.sorry_no_sd);
                Toaster.showFailure(HeroApplication.instance, tips);
            }
        } else if (count == 1){
            ImagePicker.startAlbum(activity, 3021);
        }
    }
}
