/*
 * Keeps one device record (user id, MAC address, mid and timestamp) in up to three stores keyed 1,
 * 2 and 4, and reads it back. readCachedInfo tries the stores in the order 1, 2, 4 and returns the
 * first record whose mid passes CommonUtils.isLongToken, or else an empty DeviceInfo. refresh
 * starts from that record and sets the new mid. It fills a blank user id or MAC address from the
 * device, stamps the time and writes the encoded JSON to each store that reports isSupported.
 * getInstance shares one manager, built from the first context it is passed.
 */
package app.device.mid;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.CommonUtils;

public final class MidManager {
	public Map<Integer, MidStore> stores = null;
	public Context context = null;
	public static MidManager instance;

	/**
	 * The application context is kept for permission and system-service lookups, while each store
	 * receives ctx exactly as passed in.
	 */
	public MidManager(Context ctx) {
		context = ctx.getApplicationContext();
		// stores keyed by id: 1, 2 and 4
		stores = new HashMap<Integer, MidStore>(3);

		stores.put(1,
				new ImeiMidStore(ctx));

		stores.put(2,
				new FileMidStore(ctx));

		stores.put(4,
				new PrefsMidStore(ctx));

	}

	/**
	 * Synchronized so that racing first calls build only one manager; once it exists, the ctx
	 * argument of later calls is ignored.
	 */
	public static synchronized MidManager getInstance(Context ctx) {
		if (null == instance) {
			instance = new MidManager(ctx);
		}

		return instance;
	}

	/**
	 * A user id and MAC address already in the cached record are reused, so the device is queried
	 * only for fields that are blank.
	 */
	public final void refresh(String mid) {
		DeviceInfo deviceInfo = readCachedInfo();
		deviceInfo.mid = mid;
		if (!CommonUtils.isNotBlank(deviceInfo.userId)) {
			deviceInfo.userId = getNativeUserId(context);
		}

		if (!CommonUtils.isNotBlank(deviceInfo.macAddress)) {
			deviceInfo.macAddress = getMacAddress(context);
		}

		// The timestamp is renewed on every call, even when mid is unchanged.
		deviceInfo.timestamp = System.currentTimeMillis();
		Set<Map.Entry<Integer, MidStore>> mset = stores.entrySet();
		for (Map.Entry<Integer, MidStore> e : mset) {
			MidStore store = e.getValue();
			if (store.isSupported()) {
				// Stores receive encodeString output, and readCachedInfo passes loaded values
				// through CommonUtils.getString before parsing them as JSON.
				store.saveMid(encodeString(deviceInfo.toString()));
			}
		}
	}

	/**
	 * Never returns null: when no store yields a record with a mid that passes isLongToken, the
	 * result is a fresh DeviceInfo with mid "0" and timestamp 0.
	 */
	public final DeviceInfo readCachedInfo() {
		DeviceInfo deviceInfo = null;
		// The fixed order sets precedence: a valid record in store 1 wins even when a later store
		// holds a newer timestamp, because timestamps are not compared.
		Integer[] ids = { 1, 2, 4 };
		ArrayList<Integer> storeIDs = new ArrayList<Integer>(Arrays.asList(ids));

		// use the first store that holds a valid mid
		for (int i = 0, len = storeIDs.size(); i < len; ++i) {
			MidStore store = stores.get(storeIDs.get(i));
			if (null == store) {
				continue;
			}

			String dcStr = null;
			// An unsupported store leaves dcStr null and is skipped, the same way as an empty one.
			if (store.isSupported()) {
				dcStr = CommonUtils.getString(store.loadMid());
			}

			if (null == dcStr) {
				continue;
			}

			deviceInfo = new DeviceInfo();

			// A blank but non-null string still creates an empty DeviceInfo, which survives only
			// if isLongToken accepts the default mid "0".
			if (CommonUtils.isNotBlank(dcStr)) {
				try {
					/*
					 * json format:
					 * "{"ui":"", "mc":"","mid":"","ts":""}"
					 */
					JSONObject jo = new JSONObject(dcStr);
					// Each key is optional; an absent or JSON-null key leaves that field at its
					// DeviceInfo default.
					if (!jo.isNull("ui"))
						deviceInfo.userId = jo.getString("ui");

					if (!jo.isNull("mc"))
						deviceInfo.macAddress = jo.getString("mc");

					if (!jo.isNull("mid"))
						deviceInfo.mid = jo.getString("mid");

					if (!jo.isNull("ts")) {
						deviceInfo.timestamp = jo.getLong("ts");
					}
				} catch (JSONException e) {
					Log.w("MID", e);
				}
			}

			if (null != deviceInfo
					&& CommonUtils.isLongToken(deviceInfo.mid)) {
				break;
			} else {
				// Discarding a record with an invalid mid lets the loop move on to the next store.
				deviceInfo = null;
			}
		}

		if (null == deviceInfo) {
			deviceInfo = new DeviceInfo();
		}

		return deviceInfo;
	}

	/**
	 * get Mac Address
	 */
	private String getMacAddress(Context ctx) {
		if (!CommonUtils.hasPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE)) {
			Log.i("MID",
					"Could not get permission of android.permission.ACCESS_WIFI_STATE");
			return "";
		}
		// Any exception from the Wi-Fi lookup is logged and becomes an empty string.
		try {
			WifiManager wifi = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			if (null == wifi) {
				return "";
			}

			WifiInfo wifiInfo = wifi.getConnectionInfo();
			return wifiInfo.getMacAddress();
		} catch (Exception e) {
			Log.i("MID",
					"get wifi address error"
							+ e);
		}

		return "";

	}

	/**
	 * @brief get user id.
	 */
	private String getNativeUserId(Context ctx) {
		// Returns the telephony device id, or an empty string when the permission is missing, the
		// id is null or any Throwable occurs, so it never returns null.
		String ui = "";
		try {
			if (CommonUtils.hasPermission(ctx,
					Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager tm = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				ui = tm.getDeviceId();
				if (null == ui) {
					ui = "";
				}
			} else {
				Log.i("MID",
						"Could not get permission of android.permission.READ_PHONE_STATE");
			}
		} catch (Throwable e) {
			Log.w("MID", e);
			ui = "";
		}
		return ui;
	}

	// on failure the plain string is stored
	private String encodeString(String encdata) {
		String result = null;
		// Null input gives null; any other input yields at least the plain string.
		if (null == encdata) {
			return result;
		}

		result = encdata;
		try {
			// The UTF-8 bytes go through f_2.a and then Base64. DEFAULT mode inserts line breaks,
			// so these are stripped along with tabs and outer whitespace to keep the stored value
			// on one line.
			byte[] src = com.tencent.wxop.stat.common.f_2.a(encdata.getBytes("UTF-8"));
			src = Base64.encode(src, Base64.DEFAULT);
			result = new String(src, "UTF-8").trim()
					.replace("\t", "").replace("\n", "").replace("\r", "");
		} catch (Throwable e) {
			Log.e("MID", "decode error", e);
		}

		return result;
	}

}
