package app.picker;

import android.content.Intent;

import bq.q_2;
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
		// The cast works only because every continuation built by ActivityLaunchers is also a q_2.
		// Passing any other j_2 throws here.
		q_2 fn = (q_2) (Object) continuation;
		fn.n(requestCode, resultCode, data);
	}
}
