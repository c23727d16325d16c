/*
 * Reacts to a result returned to the photos screen. When the code is -1, the value of
 * Activity.RESULT_OK, it sets the screen's own result to OK and has its view model reload. Any
 * other code, such as a cancel, changes nothing.
 */
package app.album2;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldatia.page.personal.album.PhotosActivity;
import com.daldatia.page.personal.album.PhotosInterface;

public final class AlbumResultCallback2 implements ActivityResultCallback {
    public final PhotosActivity activity;

    public AlbumResultCallback2(PhotosActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        PhotosActivity activity = this.activity;
        // The callback is raw-typed and receives an Object, so the value is cast here; anything
        // other than an ActivityResult throws ClassCastException.
        ActivityResult result = (ActivityResult)value;
        int defaultIndex = PhotosActivity.DEFAULT_INDEX;
        if (result.getResultCode() == -1) {
            activity.setResult(Activity.RESULT_OK);
            // The presenter is cast to the view-model interface, so the screen must supply one of
            // that type.
            PhotosInterface.PhotosViewModelApi viewModel = (PhotosInterface.PhotosViewModelApi)activity.getPresenter4();
            viewModel.loadData();
        }

    }
}
