/*
 * Adapts a (requestCode, resultCode, data) call into ShareActivity.onActivityResult for results
 * routed through ContinuationResultReceiver.
 */
package app.picker;

import android.content.Intent;

import com.lorvevo.app.kge.activity.ShareActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 ShareActivity.onActivityResult 的函数引用 */
public final class ShareResultHandler extends j_2 implements Function3 {

	public ShareResultHandler(Object receiver) {
		super(3, receiver, ShareActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		ShareActivity activity = (ShareActivity) this.d0;
		// Unboxing through Number accepts any boxed numeric type; the Intent may be null and is
		// passed on as it is.
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
