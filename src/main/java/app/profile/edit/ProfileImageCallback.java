/*
 * Handles the result of the image picker opened from the edit-profile screen; both callbacks first
 * clear the activity's popupWindow reference. A picked image path is checked against a size limit
 * and, if small enough, saved as profile type 4, which ProfileEditPresenter uploads as a file. On
 * cancel, if a view was given and the user has a big head image, it opens the album browser on
 * that image and passes the view's visible screen rectangle.
 */
package app.profile.edit;

import android.graphics.Rect;
import android.view.View;

import album.AlbumPhoto;

import app.ads.FileUtils;
import app.audio3.Toaster;
import app.audio3.Utils;
import app.kg.model.ZoneData;
import app.picker.ImagePicker;
import app.util.GamePrefs;

import com.daldatia.page.personal.profile.edit.EditProfileActivity;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.lorvevo.app.kge.me.activity.AlbumPictureBrowserActivity;

import java.util.ArrayList;

public final class ProfileImageCallback extends ImagePicker.PickerCallbackAdapter {
    public final EditProfileActivity activity;
    public final View view;

    public ProfileImageCallback(EditProfileActivity editProfileActivity, View view2) {
        this.activity = editProfileActivity;
        this.view     = view2;
    }

    @Override
    public void onCancel() {
        String str;
        EditProfileActivity editProfileActivity = this.activity;
        editProfileActivity.popupWindow         = null;
        View view2                              = this.view;
        if (view2 != null) {
            ZoneData zoneData = editProfileActivity.userInfo;
            String headBig = zoneData != null ? zoneData.getHeadBig() : null;
            // Nothing opens when the user has no big head image.
            if (Utils.hasText(headBig)) {
                ArrayList<AlbumPhoto> arrayList = new ArrayList<>();
                ZoneData zoneData2 = editProfileActivity.userInfo;
                if (zoneData2 == null || (str = zoneData2.getUserIcon()) == null) {
                    // A missing user or icon falls back to an empty string, so the photo entry can
                    // still be built.
                    str = "";
                }
                arrayList.add(new AlbumPhoto("0", headBig, str, "0", false));
                int[] iArr = new int[2];
                view2.getLocationOnScreen(iArr);
                ArrayList<Rect> arrayList2 = new ArrayList<>();
                Rect rect = new Rect();
                view2.getGlobalVisibleRect(rect);
                arrayList2.add(rect);
                // Index 0 opens the single photo in the list, and the rectangle list holds the one
                // entry that matches it.
                AlbumPictureBrowserActivity.launch(editProfileActivity, arrayList, arrayList2, 0, false, "0", 2);
                // Passing zero for both animations removes the default transition into the
                // browser.
                editProfileActivity.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onImageResult(String str) {
        EditProfileActivity editProfileActivity = this.activity;
        editProfileActivity.popupWindow         = null;
        // A null path skips both the size check and the save.
        if (str != null) {
            // Size limit from preferences, 3 MB by default
            if (FileUtils.isFileSizeAtLeast(GamePrefs.getLong2(editProfileActivity.getString(R.string.SP_KEY_USERHAED_SIZE), 3145728L), str)) {
                String string = editProfileActivity.getString(R.string.image_too_big_plz_pick_again);
                Toaster.showToast(HeroApplication.instance, string);
                return;
            }
            EditProfileActivity.saveProfile(editProfileActivity, str, 4, 0, 4);
        }
    }
}
