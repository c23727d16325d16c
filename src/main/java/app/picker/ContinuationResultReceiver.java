package app.picker;

import android.content.Intent;

import kotlin.jvm.functions.Function3;
import cq.j_2;

/**
 * 保存一个指向宿主 Activity.onActivityResult 的函数引用，
 * {@link #deliverResult} 时把三个参数转发给它。
 */
public final class ContinuationResultReceiver implements ActivityResultReceiver {

	public final j_2 continuation;

	public ContinuationResultReceiver(j_2 continuation) {
		this.continuation = continuation;
	}

	@Override
	public void deliverResult(int requestCode, int resultCode, Intent data) {
		// The cast works only because every continuation built by ActivityLaunchers is also a Function3.
		// Passing any other j_2 throws here.
		Function3 fn = (Function3) (Object) continuation;
		fn.invoke(requestCode, resultCode, data);
	}
}
