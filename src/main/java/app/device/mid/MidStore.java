/*
 * Abstract slot for the encoded device record; MidManager reads and writes only the stores whose
 * isSupported returns true.
 */
package app.device.mid;

import android.content.Context;

public abstract class MidStore {
	public Context context = null;

	public MidStore(Context ctx) {
		this.context = ctx;
	}

	public abstract String loadMid();

	public abstract void saveMid(String mid);

	public abstract boolean isSupported();
}
