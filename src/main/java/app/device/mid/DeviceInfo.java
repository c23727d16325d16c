/*
 * Holds one device record and turns it into the JSON object that readCachedInfo parses; the text
 * fields go through putIfNotBlank, while "ts" is always written.
 */
package app.device.mid;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommonUtils;

public final class DeviceInfo {
	public String userId = null;
	public String macAddress = null;
	/**
	 * A fresh record, or one whose JSON has no mid, keeps "0".
	 */
	public String mid = "0";
	public long timestamp = 0;

	@Override
	public final String toString() {
		JSONObject json = new JSONObject();
		try {
			CommonUtils.putIfNotBlank(json, "ui", userId);
			CommonUtils.putIfNotBlank(json, "mc", macAddress);
			CommonUtils.putIfNotBlank(json, "mid", mid);
			json.put("ts", timestamp);
		} catch (JSONException e) {
			Log.w("MID", e);
		}

		return json.toString();
	}
}
