/*
 * Forwards a three-argument call to AlbumHomeActivity.onActivityResult, in the form
 * ContinuationResultReceiver invokes.
 */
package app.picker;

import android.content.Intent;

import com.lorvevo.app.kge.me.activity.AlbumHomeActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 AlbumHomeActivity.onActivityResult 的函数引用 */
public final class AlbumHomeResultHandler extends j_2 implements Function3 {

	public AlbumHomeResultHandler(Object receiver) {
		// Passes to the superclass the arity 3, the receiver, the declaring class, the method name
		// and its JVM descriptor, which takes two ints and an Intent and returns void.
		super(3, receiver, AlbumHomeActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		AlbumHomeActivity activity = (AlbumHomeActivity) this.d0;
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
