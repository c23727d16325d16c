/*
 * Used by ActivityLaunchers when the host is a SetupChatBackgroundActivity, so image picks started
 * from that screen reach its onActivityResult.
 */
package app.picker;

import android.content.Intent;

import com.lorvevo.app.kge.me.activity.SetupChatBackgroundActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 SetupChatBackgroundActivity.onActivityResult 的函数引用 */
public final class SetupChatBackgroundResultHandler extends j_2 implements Function3 {

	public SetupChatBackgroundResultHandler(Object receiver) {
		// Arity 3 matches Function3. ActivityLaunchers builds this handler only after confirming
		// that the activity is a SetupChatBackgroundActivity.
		super(3, receiver, SetupChatBackgroundActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		SetupChatBackgroundActivity activity = (SetupChatBackgroundActivity) this.d0;
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
