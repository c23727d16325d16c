/*
 * Receives the image picker's result for CompleteUserInfoDialog's avatar and clears the dialog's
 * picker reference. If the size check does not reject the file, it records the path and shows the
 * image in the head view. Otherwise it shows a toast asking the user to pick again.
 */
package app.signin;

import android.widget.ImageView;

import app.ads.FileUtils;
import app.audio3.ImageLoader;
import app.picker.ImagePicker;
import app.util.GamePrefs;
import app.util.KuroAppUtils;

import image.ImageOptions;

import com.lorvevo.app.kge.R;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;

public final class AvatarPickCallback extends ImagePicker.PickerCallbackAdapter {
  public final CompleteUserInfoDialog dialog;

  public AvatarPickCallback(CompleteUserInfoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onImageResult(String str) {
    // The picker is dropped first, whatever the outcome, so the dialog's onActivityResult stops
    // forwarding results to it.
    this.dialog.imagePicker = null;
    // Images above the configured size limit (3 MB by default) are rejected
    if (str == null || !FileUtils.isFileSizeAtLeast(GamePrefs.getLong2(KuroAppUtils.getStringById(R.string.SP_KEY_USERHAED_SIZE), 3072 * 1024), str)) {
      this.dialog.viewHelper.setVisible(R.id.complete_user_info_head_hint, false);
      // A null result also reaches this line and resets headPath to null, so a later
      // registerAccount call receives null for the head path.
      this.dialog.headPath = str;
      if (str != null) {
        ImageLoader.Builder imageHelper = this.dialog.getImageHelper();
        imageHelper.file = new File(str);
        imageHelper.requestOptions = new ImageOptions().placeholder(R.drawable.ic_complete_user_info_head_background).error(R.drawable.ic_complete_user_info_head_background);
        imageHelper.transformation = DownsampleStrategy.AT_LEAST;
        // Skipping the memory cache makes the chosen file be decoded afresh rather than served
        // from an earlier cached bitmap.
        imageHelper.setSkipMemoryCache(true);
        imageHelper.into((ImageView) this.dialog.viewHelper.findViewById(R.id.complete_user_info_head));
        return;
      }
      return;
    }
    this.dialog.viewHelper.showToast(this.dialog.getString(R.string.image_too_big_plz_pick_again));
  }
}
