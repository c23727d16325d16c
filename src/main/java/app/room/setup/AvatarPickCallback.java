/*
 * Handles the result of picking a room cover image. It first clears the activity's picker
 * reference, and a file that fails the size check gets an error toast and changes nothing.
 * Otherwise the path is stored as the room cover URL and the file is loaded into the two cover
 * image views. Their placeholder depends on whether the room state has a room level.
 */
package app.room.setup;

import android.app.Activity;
import android.widget.ImageView;

import app.audio3.ImageLoader;
import app.audio3.Toaster;

import app.ads.FileUtils;

import app.picker.ImagePicker;

import app.util.AppUtils;
import app.util.GamePrefs;

import com.daldatia.base.MvpActivity;
import com.daldatia.page.live.main.setupRoom.SetupRoomActivity;
import com.lorvevo.app.kge.R;

import app.util3.ListUtil;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AvatarPickCallback extends ImagePicker.PickerCallbackAdapter {

    public final SetupRoomActivity activity;

    @Override
    public void onImageResult(String path) {
        // The picker is dropped before any check, so it is released on every outcome, including a
        // rejected file.
        this.activity.setImagePicker(null);
        // The limit is read from GamePrefs under the key string resource and defaults to 3 * 1024
        // * 1024 = 3145728. A null path skips this check.
        if (path != null && FileUtils.isFileSizeAtLeast(GamePrefs.getLong2(AppUtils.getStringById(R.string.SP_KEY_USERHAED_SIZE), 3 * 1024 * 1024L), path)) {
            Activity host = this.activity;
            Toaster.showError(host, host.getString(R.string.image_too_big_plz_pick_again));
            return;
        }
        SetupRoomActivity activity = this.activity;
        // This also runs for a null path, so a cancelled pick sets the cover URL to null and then
        // returns before any image loads.
        activity.setRoomCoverUrl(path);
        if (path == null) return;
        // The same drawable is used as both the placeholder and the error image.
        int placeholder = activity.getRoomState().hasRoomLevel() ? R.drawable.kr_room_default_3 : R.drawable.kr_room_default_2;
        Iterable viewIds = ListUtil.listOfVarargs(new Integer[]{Integer.valueOf(R.id.create_room_iv2), Integer.valueOf(R.id.create_room_iv1)});
        MvpActivity owner = this.activity;
        // Each view gets its own builder from getImageHelper, and both load the same file.
        for (Number number : (Iterable<Number>) viewIds) {
            int viewId = number.intValue();
            ImageLoader.Builder builder = owner.getImageHelper();
            builder.file = new File(path);
            builder.placeholderId = placeholder;
            builder.errorId = placeholder;
            builder.transformation = DownsampleStrategy.DEFAULT;
            builder.setSkipMemoryCache(true);
            builder.into((ImageView)owner.viewDelegate.findViewById(viewId));
        }
    }

    public AvatarPickCallback(SetupRoomActivity activity) {
        super();
        this.activity = activity;
    }
}
