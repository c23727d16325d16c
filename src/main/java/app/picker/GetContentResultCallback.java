/*
 * Turns a picked image Uri into the (requestCode, RESULT_OK, Intent) triple a host activity
 * expects, and delivers it through an ActivityResultReceiver.
 */
package app.picker;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

/** 相册选图回调：把选中的 Uri 包成 GET_CONTENT Intent，以 RESULT_OK 投递给 receiver。 */
public final class GetContentResultCallback implements ActivityResultCallback {

	public final ActivityResultReceiver receiver;
	public final int requestCode;

	public GetContentResultCallback(ActivityResultReceiver receiver, int requestCode) {
		this.receiver = receiver;
		this.requestCode = requestCode;
	}

	@Override
	public final void onActivityResult(Object result) {
		ActivityResultReceiver receiver = this.receiver;
		int rc = this.requestCode;
		Uri data = (Uri) result;
		// -1 is Activity.RESULT_OK. The Uri travels as the Intent's data, so the host reads it
		// with getData().
		receiver.deliverResult(rc, -1, new Intent("android.intent.action.GET_CONTENT", data));
	}
}
