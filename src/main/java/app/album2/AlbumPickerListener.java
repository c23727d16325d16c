/*
 * Turns a chosen index into a photo source for the photos screen. Index 0 starts a capture into
 * the file album_temp under the storage root's album directory, with code 1002. Index 1 opens the
 * album picker with code 1001, and any other value does nothing.
 */
package app.album2;

import com.daldatia.page.personal.album.PhotosActivity;

import app.ads.FileUtils;
import app.callback.CountCallback;
import app.picker.ImagePicker;
import app.util.KuroAppUtils;

public final class AlbumPickerListener implements CountCallback {
    public final PhotosActivity activity;

    public AlbumPickerListener(PhotosActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCount(int which) {
        PhotosActivity activity = this.activity;
        int defaultIndex = PhotosActivity.DEFAULT_INDEX;
        if (which != 0) {
            if (which == 1) {
                ImagePicker.startAlbum(activity, 1001);
            }
        } else {
            // The path is joined by plain concatenation, so any separators must already be part of
            // the root and album directory values.
            ImagePicker.startCaptureForPath(activity, FileUtils.getStorageRoot() + KuroAppUtils.albumDir + "album_temp", 1002);
        }

    }
}
