/*
 * Forwards (requestCode, resultCode, data) to AlbumPictureBrowserActivity.onActivityResult when it
 * is called as a Function3.
 */
package app.picker;

import android.content.Intent;

import com.lorvevo.app.kge.me.activity.AlbumPictureBrowserActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 AlbumPictureBrowserActivity.onActivityResult 的函数引用 */
public final class AlbumPictureResultHandler extends j_2 implements Function3 {

	public AlbumPictureResultHandler(Object receiver) {
		super(3, receiver, AlbumPictureBrowserActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		AlbumPictureBrowserActivity activity = (AlbumPictureBrowserActivity) this.d0;
		// Unboxes the two codes through Number, so any boxed numeric type works. A third argument
		// that is not an Intent throws ClassCastException, while a null one passes through
		// unchanged.
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
