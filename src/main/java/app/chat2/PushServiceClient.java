/*
 * Client for a chat service's HTTP endpoints: it builds a GET query string or an encrypted POST
 * body, sends it through the shared NetworkManager, and turns the reply into a boolean, a string
 * or a parsed model. Every request method first checks connectivity and throws NetworkException
 * when offline, then recreates the NetworkManager if the field was cleared. The settings and
 * shield calls count a reply of exactly "0" as success. parseResult, parseList and parseSettings
 * convert JSON replies into SendResult, BackgroundInfo and ChatRelation, and return null for blank
 * input.
 */
package app.chat2;

import app.util.ApiUrls;
import app.util.DeviceInfo;
import app.util.AppLogger;
import app.util.KuroAppUtils;
import app.util.NotificationSettings;
import app.net.NetworkManager;
import app.data.CacheEntry;

import app.exception.DataException;
import app.exception.NetworkException;

import app.chatmodel.ChatRelation;
import entity.BackgroundInfo;
import app.chat.model.SendResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceClient {

	/**
	 * Shared by every request method; created in the constructor and recreated on demand if it is
	 * set to null.
	 */
	public NetworkManager http = null;

	/**
	 * Read only by disconnect, which closes it and clears it.
	 */
	public HttpURLConnection conn = null;

	public PushServiceClient() {
		http = new NetworkManager();
	}

	/**
	 * 解析发送结果
	 */
	public final SendResult parseResult(String value) {
		// Null or whitespace-only input returns null. Otherwise a SendResult is always returned,
		// and a malformed reply yields one holding only the fields read before the JSONException.
		if (value != null && value.trim().length() > 0) {
			SendResult result = new SendResult();
			try {
				JSONObject jo = new JSONObject(value);
				if (!jo.isNull("o")) {
					// getInt throws if "o" is not numeric, which stops the remaining fields from
					// being read; "b" and "c" use optInt, which falls back to 0 instead of
					// throwing.
					result.code = jo.getInt("o");
				}
				if (!jo.isNull("id")) {
					jo.optString("id");
				}
				if (!jo.isNull("m")) {
					String message = jo.optString("m");
					result.message = message;
				}
				if (!jo.isNull("b")) {
					result.valueB = jo.optInt("b");
				}
				if (!jo.isNull("c")) {
					result.valueC = jo.optInt("c");
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		return null;
	}

	/**
	 * 更新对话设置
	 */
	public boolean updateSettings(String curUserId, NotificationSettings sets) throws NetworkException, DataException {
		// A missing or blank user id is sent as "0", so the query always carries user_id.
		if (curUserId == null || curUserId.trim().length() <= 0) {
			curUserId = "0";
		}
		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}
		if (http == null) {
			http = new NetworkManager();
		}

		// Joins the ten flags in the fixed order flag0 to flag9 with nine '|' separators; sets
		// must be non-null or this throws NullPointerException.
		StringBuilder set = new StringBuilder();
		set.append(sets.flag0).append('|');
		set.append(sets.flag1).append('|');
		set.append(sets.flag2).append('|');
		set.append(sets.flag3).append('|');
		set.append(sets.flag4).append('|');
		set.append(sets.flag5).append('|');
		set.append(sets.flag6).append('|');
		set.append(sets.flag7).append('|');
		set.append(sets.flag8).append('|');
		set.append(sets.flag9);

		StringBuilder sb = new StringBuilder();
		sb.append(ApiUrls.updateSettingsUrl);

		sb.append("?");
		sb.append("platform=").append(2);
		sb.append("&channel_id=").append(DeviceInfo.getChannelId());
		sb.append("&user_id=").append(curUserId);
		// The joined settings are URL-encoded: a bare '|' is not allowed in a URL, and servers refuse it.
		sb.append("&set=").append(java.net.URLEncoder.encode(set.toString()));

		boolean action = false;
		try {
			// Any failure of the request, runtime errors included, becomes DataException; a reply
			// other than exactly "0" (even "0" with surrounding whitespace) returns false.
			String resp = http.sendGetString(sb.toString());
			if (resp != null && "0".equals(resp)) {
				action = true;
			}
		}
		catch (Exception e) {
			throw new DataException();
		}
		return action;
	}

	public boolean shieldUser(String shieldUserId, String curUserId) throws NetworkException, DataException {
		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}
		if (http == null) {
			http = new NetworkManager();
		}

		boolean ret = false;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(ApiUrls.shieldUserUrl);

			sb.append("?");
			sb.append("platform=").append(2);
			sb.append("&channel_id=").append(DeviceInfo.getChannelId());
			// Ids are appended as given, with no encoding or null check; a null id is sent as the
			// text "null".
			sb.append("&shield_user_id=").append(shieldUserId);
			sb.append("&user_id=").append(curUserId);

			String resp = http.sendGetString(sb.toString());
			if (resp != null && "0".equals(resp)) {
				ret = true;
			}
		}
		catch (Exception e) {
			throw new DataException();
		}
		return ret;
	}

	/**
	 * Same request shape as shieldUser, but the ids go in cur_user_id and user_id, and the
	 * parameter order is (curUserId, userId), the reverse of shieldUser's.
	 */
	public boolean unshieldUser(String curUserId, String userId) throws NetworkException, DataException {
		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}
		if (http == null) {
			http = new NetworkManager();
		}

		boolean ret = false;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(ApiUrls.unshieldUserUrl);

			sb.append("?");
			sb.append("platform=").append(2);
			sb.append("&channel_id=").append(DeviceInfo.getChannelId());
			sb.append("&cur_user_id=").append(curUserId);
			sb.append("&user_id=").append(userId);

			String resp = http.sendGetString(sb.toString());
			if (resp != null && "0".equals(resp)) {
				ret = true;
			}
		}
		catch (Exception e) {
			throw new DataException();
		}
		return ret;
	}

	/**
	 * 获取家族列表
	 */
	public BackgroundInfo fetchFamilyList() throws NetworkException {
		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}
		if (http == null) {
			http = new NetworkManager();
		}

		String path = ApiUrls.familyListUrl;
		String resultStr = null;

		BackgroundInfo ret = null;
		try {
			// The list URL takes no query parameters. A blank reply makes parseList return null,
			// which is passed on as is, while an exception from the request is logged and reported
			// as NetworkException.
			resultStr = http.sendGetString(path);
			ret = parseList(resultStr);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new NetworkException();
		}
		return ret;
	}

	public ChatRelation fetchUserSettings(String curUserId, String userId) {
		// 受检异常不声明，原样抛出
		try {
			if (!NetworkManager.isNetworkAvailable()) {
				throw new NetworkException();
			}
			if (http == null) {
				http = new NetworkManager();
			}

			String resultStr = null;
			try {
				StringBuilder sb = new StringBuilder();
				sb.append(ApiUrls.userSettingsUrl);

				sb.append("?");
				sb.append("platform=").append(2);
				sb.append("&channel_id=").append(DeviceInfo.getChannelId());
				sb.append("&cur_user_id=").append(curUserId);
				sb.append("&user_id=").append(userId);

				resultStr = http.sendGetString(sb.toString());
				// A blank reply, or one whose "o" is the string "1", gives null rather than an
				// exception.
				return parseSettings(resultStr);
			}
			catch (Exception e) {
				throw new DataException();
			}
		}
		catch (Throwable t) {
			// Catching Throwable also passes Errors from the outer block through unchanged;
			// exceptions from the inner request block have already become DataException.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reads "h" into header and the array "a" into items, each element's "a2" and "a3" becoming a
	 * CacheEntry's name and path; elements lacking those keys are still added with the fields
	 * unset.
	 */
	public final BackgroundInfo parseList(String value) {
		BackgroundInfo result = null;
		if (value != null && value.trim().length() > 0) {
			result = new BackgroundInfo();
			try {
				JSONObject jo = new JSONObject(value);
				if (!jo.isNull("h")) {
					String header = jo.optString("h");
					result.header = header;
				}
				if (!jo.isNull("a")) {
					JSONArray ja = jo.getJSONArray("a");
					ArrayList<CacheEntry> list = new ArrayList<CacheEntry>();
					for (int i = 0; i < ja.length(); i++) {
						JSONObject joAtom = ja.getJSONObject(i);
						CacheEntry f = new CacheEntry();
						if (!joAtom.isNull("a2")) {
							String str = joAtom.optString("a2");
							f.name = str;
						}
						if (!joAtom.isNull("a3")) {
							String path = joAtom.optString("a3");
							f.path = path;
						}
						list.add(f);
					}
					result.items = list;
				}
			}
			catch (Exception e) {
				// Any exception, such as an array element that is not an object, is only logged
				// and the partly filled result is returned; items stays unset when the failure is
				// inside the loop, because list is assigned only after it.
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 解析对话设置
	 */
	public final ChatRelation parseSettings(String value) {
		ChatRelation chatRelation = null;
		if (value != null && value.trim().length() > 0) {
			try {
				JSONObject jo = new JSONObject(value);
				// jo.get returns the raw value, so only the string "1" matches; a numeric 1 in "o"
				// does not end parsing here.
				if (!jo.isNull("o") && "1".equals(jo.get("o"))) {
					return null;
				}
				// Created only after the "o" check, so a non-null result means the reply was
				// non-blank and "o" was not the string "1".
				chatRelation = new ChatRelation();
				if (!jo.isNull("a")) {
					String str = jo.getString("a");
					if (str.equals("0")) {
						chatRelation.setFieldA(2);
					}
					else {
						chatRelation.setFieldA(2);
					}
				}
				if (!jo.isNull("b")) {
					String str = jo.getString("b");
					// "b" and "c" map the string "0" to false and any other string to true; "h"
					// below is the reverse, with "0" giving true.
					if (str.equals("0")) {
						chatRelation.setFieldB(false);
					}
					else {
						chatRelation.setFieldB(true);
					}
				}
				if (!jo.isNull("c")) {
					String str = jo.getString("c");
					if (str.equals("0")) {
						chatRelation.setFieldC(false);
					}
					else {
						chatRelation.setFieldC(true);
					}
				}
				if (!jo.isNull("d")) {
					// getInt throws on a non-numeric value; the JSONException is caught below and
					// the ChatRelation is returned with only the fields set so far.
					int d = jo.getInt("d");
					chatRelation.setFieldD(d);
				}
				if (!jo.isNull("e")) {
					int rtime = jo.getInt("e");
					// "e" and "g" are reduced to a flag: 1 stays 1 and any other integer becomes
					// 0.
					if (rtime == 1) {
						chatRelation.setFieldE(1);
					}
					else {
						chatRelation.setFieldE(0);
					}
				}
				if (!jo.isNull("f")) {
					int f = jo.getInt("f");
					chatRelation.setFieldF(f);
				}
				if (!jo.isNull("g")) {
					int g = jo.getInt("g");
					if (g == 1) {
						chatRelation.setFieldG(1);
					}
					else {
						chatRelation.setFieldG(0);
					}
				}
				if (!jo.isNull("h")) {
					String h = jo.getString("h");
					if (h.equals("0")) {
						chatRelation.setFieldH(true);
					}
					else {
						chatRelation.setFieldH(false);
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return chatRelation;
	}

	public final void disconnect(InputStream in) {
		if (conn != null) {
			try {
				conn.disconnect();
			}
			catch (Exception e) {
				AppLogger.getInstance().writeLog("******************MsgPushService disconnect error:" + e.getMessage());
			}
			// Cleared even when disconnect throws, so a repeated call does nothing.
			conn = null;
		}
	}

	/**
	 * 加入群
	 */
	public String joinFamily(String curUserId, String userId) throws NetworkException {
		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}
		if (http == null) {
			http = new NetworkManager();
		}

		// The body is form-style text with userId taken from curUserId and familyId from the
		// userId parameter; the whole string is encrypted before posting.
		StringBuilder sb = new StringBuilder();
		sb.append("userId=").append(curUserId);
		sb.append("&familyId=").append(userId);

		String postData = sb.toString();
		String ret = null;
		try {
			String resp = http.sendPostString(ApiUrls.joinFamilyUrl, KuroAppUtils.encryptString(postData));
			if (resp != null && resp.trim().length() > 0) {
				try {
					JSONObject jo = new JSONObject(resp);
					// optString turns a numeric 0 into "0", so both the number and the string
					// count as success. Otherwise the server's "m" message is returned, and a
					// blank, non-JSON or failed reply, or one with neither key, returns null
					// because those failures are swallowed.
					if (!jo.isNull("o") && "0".equals(jo.optString("o"))) {
						ret = "0";
					}
					else if (!jo.isNull("m")) {
						ret = jo.optString("m");
					}

				}
				catch (JSONException e) {
				}

			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type variable T is erased at runtime, so the original Throwable is
		// thrown without wrapping. The RuntimeException return type lets a caller write "throw
		// sneakyThrow(t)", so the compiler sees that branch end.
		throw (T) thrown;
	}

}
