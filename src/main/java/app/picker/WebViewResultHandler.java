/*
 * Routes results from image pickers started in WebViewOfBrowseActivity back into its
 * onActivityResult, by way of ActivityLaunchers and ContinuationResultReceiver.
 */
package app.picker;

import android.content.Intent;

import com.lorvevo.app.kge.custom.webview.WebViewOfBrowseActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 WebViewOfBrowseActivity.onActivityResult 的函数引用 */
public final class WebViewResultHandler extends j_2 implements Function3 {

	public WebViewResultHandler(Object receiver) {
		super(3, receiver, WebViewOfBrowseActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		WebViewOfBrowseActivity activity = (WebViewOfBrowseActivity) this.d0;
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		// The activity receives, unchanged, the request code given to startAlbum or
		// startCaptureForPath; Unit.INSTANCE is returned only to satisfy Function3's return type.
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
