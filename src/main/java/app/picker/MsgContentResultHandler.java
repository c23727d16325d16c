/*
 * Lets MsgContentActivity receive picker results: ContinuationResultReceiver calls invoke with
 * three boxed arguments, which are unboxed and passed to the activity's onActivityResult.
 */
package app.picker;

import android.content.Intent;

import com.daldatia.page.message.msg.MsgContentActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 MsgContentActivity.onActivityResult 的函数引用 */
public final class MsgContentResultHandler extends j_2 implements Function3 {

	public MsgContentResultHandler(Object receiver) {
		// The method name and descriptor tell the superclass which method this reference stands
		// for: onActivityResult taking two ints and an Intent.
		super(3, receiver, MsgContentActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		MsgContentActivity activity = (MsgContentActivity) this.d0;
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
