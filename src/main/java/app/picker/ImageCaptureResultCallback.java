/*
 * Delivers a captured picture's Uri to a host activity as a successful result, wrapped in an
 * IMAGE_CAPTURE Intent.
 */
package app.picker;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

/** 拍照回调：把结果 Uri 包成 IMAGE_CAPTURE Intent，以 RESULT_OK 投递给 receiver。 */
public final class ImageCaptureResultCallback implements ActivityResultCallback {

	public final ActivityResultReceiver receiver;
	public final int requestCode;

	public ImageCaptureResultCallback(ActivityResultReceiver receiver, int requestCode) {
		this.receiver = receiver;
		this.requestCode = requestCode;
	}

	@Override
	public final void onActivityResult(Object result) {
		ActivityResultReceiver receiver = this.receiver;
		int rc = this.requestCode;
		Uri data = (Uri) result;
		// When wrapped by CameraPermissionCallback, as startCapture does, this runs only after the
		// camera reports success, so the fixed -1 (RESULT_OK) matches the outcome.
		receiver.deliverResult(rc, -1, new Intent("android.media.action.IMAGE_CAPTURE", data));
	}
}
