package app.picker;

import android.content.Intent;

import com.lorvevo.app.kge.me.activity.AlbumUploadActivity;

import kotlin.jvm.functions.Function3;
import cq.j_2;
import kotlin.Unit;

/** 把三参调用转给 AlbumUploadActivity.onActivityResult 的函数引用 */
public final class AlbumUploadResultHandler extends j_2 implements Function3 {

	public AlbumUploadResultHandler(Object receiver) {
		// The arity is 3 and the bound receiver must be an AlbumUploadActivity, because n casts d0
		// back to that type.
		super(3, receiver, AlbumUploadActivity.class, "onActivityResult", "onActivityResult(IILandroid/content/Intent;)V", 0);
	}

	@Override
	public Object invoke(Object requestCode, Object resultCode, Object data) {
		AlbumUploadActivity activity = (AlbumUploadActivity) this.d0;
		int rc = ((Number) requestCode).intValue();
		int ok = ((Number) resultCode).intValue();
		Intent intent = (Intent) data;
		// The returned Unit.INSTANCE is the unit value. The caller ignores it because the call only has a
		// side effect.
		activity.onActivityResult(rc, ok, intent);
		return Unit.INSTANCE;
	}
}
