/*
 * Acts on the row picked in the file chooser's action sheet. 0 starts a camera capture into a
 * temporary album file, 1 opens the photo album, and 6168 answers the activity's pending
 * filePathCallback with null. Any other value does nothing.
 */
package app.webview;

import app.ads.FileUtils;
import app.audio3.Toaster;
import app.callback.CountCallback;
import app.picker.ImagePicker;
import compose.runtime.UrlBuilder;
import app.util.AppUtils;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

public class ImagePickerCallback implements CountCallback {
    public final WebViewOfBrowseActivity activity;

    public ImagePickerCallback(WebViewOfBrowseActivity page) {
        this.activity = page;
    }

    @Override
    public void onCount(int position) {
        switch (position) {
            case 0:
                // The capture needs external storage for its target file; without it, only a
                // failure toast is shown.
                if (FileUtils.isStorageAvailable()) {
                      // The target path is built by UrlBuilder.appendAndBuild from the storage
                      // root, AppUtils.albumDir, "album_temp" and ".jpg".
                      ImagePicker.startCaptureForPath(this.activity, UrlBuilder.appendAndBuild(new StringBuilder().append(FileUtils.getStorageRoot()), AppUtils.albumDir, "album_temp", ".jpg"), 3020);
                } else {
                    Toaster.showFailure(HeroApplication.instance, AppUtils.getStringById(R.string.sorry_no_sd));
                }
                break;
            case 1:
                ImagePicker.startAlbum(this.activity, 3021);
                break;
            case 6168:
                // selection cancelled: release the pending file chooser
                if (this.activity.filePathCallback != null) {
                    this.activity.filePathCallback.onReceiveValue(null);
                }
                // Cleared even when it was already null, so a later onShowFileChooser never meets
                // a stale callback.
                this.activity.filePathCallback = null;
                break;
            default:
                break;
        }
    }
}
