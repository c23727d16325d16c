package app.picker;

import android.content.Intent;

import bq.q_2;
import iq.d_2;
import pp.s_2;

/**
 * 保存一个指向宿主 Activity.onActivityResult 的函数引用，
 * {@link #deliverResult} 时把三个参数转发给它。
 */
public final class ContinuationResultReceiver implements ActivityResultReceiver {

	public final d_2<s_2> continuation;

	public ContinuationResultReceiver(d_2<s_2> continuation) {
		this.continuation = continuation;
	}

	@Override
	public void deliverResult(int requestCode, int resultCode, Intent data) {
		// The cast works only because every continuation built by ActivityLaunchers is also a q_2.
		// Passing any other d_2 throws here.
		q_2 fn = (q_2) (Object) continuation;
		fn.n(requestCode, resultCode, data);
	}
}
