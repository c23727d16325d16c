/*
 * Reacts to a result returned to the photos screen. On code -1, the value of Activity.RESULT_OK,
 * it sets the screen's result to OK and has the view model reload; other codes change nothing.
 * Because it is typed to ActivityResult, its argument needs no cast.
 */
package app.album2;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daldatia.page.personal.album.PhotosActivity;
import com.daldatia.page.personal.album.PhotosInterface;

public final class PhotoResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PhotosActivity activity;

    public PhotoResultCallback(PhotosActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        PhotosActivity activity = this.activity;
        if (result.getResultCode() == -1) {
            activity.setResult(Activity.RESULT_OK);
            PhotosInterface.PhotosViewModelApi viewModel = (PhotosInterface.PhotosViewModelApi)activity.getPresenter4();
            viewModel.loadData();
        }

    }
}
