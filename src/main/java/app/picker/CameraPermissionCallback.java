/*
 * Handles the success flag of a take-picture launch. On success, the already-written image Uri
 * goes to a caller-supplied callback, or, when there is none, the saved file path goes to
 * ImagePicker.startCrop.
 */
package app.picker;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

/** 拍照结果回调：拍照成功时若有回调则把照片 Uri 交给它，否则用 imagePath 走裁剪（startCrop）。 */
public final class CameraPermissionCallback implements ActivityResultCallback {

	public final ActivityResultCallback callback;
	public final Uri imageUri;
	public final Activity activity;
	public final Fragment fragment;
	public final String imagePath;

	public CameraPermissionCallback(ActivityResultCallback callback, Uri imageUri, Activity activity, Fragment fragment, String imagePath) {
		this.callback = callback;
		this.imageUri = imageUri;
		this.activity = activity;
		this.fragment = fragment;
		this.imagePath = imagePath;
	}

	@Override
	public final void onActivityResult(Object granted) {
		ActivityResultCallback callback = this.callback;
		Uri uri = this.imageUri;
		Activity activity = this.activity;
		Fragment fragment = this.fragment;
		String path = this.imagePath;
		// The Boolean reports whether the camera saved the picture; on false nothing happens and
		// no crop starts.
		if (((Boolean) granted).booleanValue()) {
			if (callback != null) {
				callback.onActivityResult(uri);
			} else {
				// Only imagePath is used here, not the Uri, so ClipImageActivity receives a path
				// extra.
				ImagePicker.startCrop(activity, fragment, path);
			}
		}
	}
}
