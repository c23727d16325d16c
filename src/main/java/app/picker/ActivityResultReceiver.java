package app.picker;

import android.content.Intent;

/**
 * 接收一次 Activity 结果 (requestCode, resultCode, data) 的接口。
 */
public interface ActivityResultReceiver {

	/**
	 * This is an interface field, so it is implicitly static and final and is set once when the
	 * class loads.
	 */
	int baseRequestCode = initBaseRequestCode();

	static int initBaseRequestCode() {
		return 0;
	}

	/** 投递一次 Activity 结果 */
	void deliverResult(int requestCode, int resultCode, Intent data);
}
