/*
 * Bridges results from ActivityLaunchers to PhotosActivity.onActivityResult through the Function3
 * interface.
 */
package app.picker;

import android.content.Intent;

import com.daldatia.page.personal.album.PhotosActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 PhotosActivity.onActivityResult 的函数引用 */
public final class PhotosResultHandler extends j_2 implements Function3 {

	public PhotosResultHandler(Object receiver) {
		super(3, receiver, PhotosActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		PhotosActivity activity = (PhotosActivity) this.d0;
		// Both codes arrive as boxed Integers from ContinuationResultReceiver and are unboxed
		// through Number; the returned Unit.INSTANCE carries no result.
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
