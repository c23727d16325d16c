/*
 * Keeps the encoded device record as one string in the app's default SharedPreferences, under a
 * key that CommonUtils.getString derives from one fixed literal for both reads and writes.
 */
package app.device.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.helpers.CommonUtils;

public final class PrefsMidStore extends MidStore {
	public PrefsMidStore(Context ctx) {
		super(ctx);
	}

	@Override
	public final String loadMid() {
		synchronized (this) {
			Log.i("MID", "read mid from sharedPreferences");
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);

			// Returns null when nothing has been saved, and readCachedInfo skips a store in that
			// case.
			return sp.getString(CommonUtils
					.getString("4kU71lN96TJUomD1vOU9lgj9Tw=="), null);
		}
	}

	@Override
	public final void saveMid(String mid) {
		synchronized (this) {
			Log.i("MID", "write mid to sharedPreferences");
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			SharedPreferences.Editor e = sp.edit().putString(
					CommonUtils.getString("4kU71lN96TJUomD1vOU9lgj9Tw=="), mid);
			// commit writes synchronously, so the value is persisted before saveMid returns.
			e.commit();
		}

	}

	@Override
	public final boolean isSupported() {
		return true;
	}
}
