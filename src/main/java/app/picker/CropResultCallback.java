/*
 * Receives the Uri chosen in the get-content picker and hands it on: to fallbackCallback if one is
 * set, otherwise to ClipImageActivity started from the activity, otherwise from the fragment.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.lorvevo.app.kge.cropimage.ClipImageActivity;

/** 相册选图回调：拿到 Uri 后若有回调则交给它，否则用 ClipImageActivity 裁剪（请求码 10002）。 */
public final class CropResultCallback implements ActivityResultCallback {

	public final ActivityResultCallback fallbackCallback;
	public final Activity activity;
	public final Fragment fragment;

	public CropResultCallback(ActivityResultCallback fallbackCallback, Activity activity, Fragment fragment) {
		this.fallbackCallback = fallbackCallback;
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public final void onActivityResult(Object uriObj) {
		ActivityResultCallback callback = this.fallbackCallback;
		Activity activity = this.activity;
		Fragment fragment = this.fragment;
		Uri uri = (Uri) uriObj;
		// A null Uri means nothing was picked, so no callback runs and no crop starts.
		if (uri == null) {
			return;
		}
		if (callback != null) {
			callback.onActivityResult(uri);
		} else if (activity != null) {
			Intent intent = new Intent(activity, ClipImageActivity.class);
			intent.putExtra("uri", uri);
			// Request code 10002 lands in ImagePicker.handleActivityResult, which reads the
			// cropped path from the crop_image extra. This route sends the image under the uri
			// extra rather than path.
			activity.startActivityForResult(intent, 10002);
		} else if (fragment != null) {
			Intent intent = new Intent(fragment.getContext(), ClipImageActivity.class);
			intent.putExtra("uri", uri);
			fragment.startActivityForResult(intent, 10002);
		}
	}
}
