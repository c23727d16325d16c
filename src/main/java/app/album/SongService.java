/*
 * Wraps the server calls for records, songs and blacklists behind one shared instance. Each
 * request method first checks connectivity and recreates the shared NetworkManager if it is null.
 * It then sends either a GET with query parameters or a POST whose body comes from one of the
 * encode helpers and is encrypted before sending. Replies are a bare "0" status, an integer, or
 * JSON read by the parse helpers. Failure handling differs by method: some throw NetworkException
 * or DataException, some wrap errors in a plain Exception, and others fall back to false, 1 or
 * null.
 */
package app.album;

import android.database.sqlite.SQLiteDatabase;

import app.account.AccountBindingManager;
import app.audio3.HeroCommonManager;
import app.data.TextEntry;
import app.db3.RecordDatabase;
import app.download.RecordManager;
import app.exception.DataException;
import app.exception.NetworkException;
import app.net.NetworkManager;
import app.sing.SingItem;
import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.ByteUtils;
import app.util.DeviceInfo;
import app.util.KuroAppUtils;

import com.welrafen.kcrypt.KCryptor;

import check.RecordInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for song-related server requests.
 */
public class SongService {
	/**
	 * Set on the first getInstance call and returned by every later call while it stays non-null.
	 */
	public static SongService instance;
	/**
	 * One client shared by all requests; every request method recreates it if it has been set to
	 * null.
	 */
	public NetworkManager http = null;

	public static SongService getInstance() {
		if (instance == null) {
			instance = new SongService();
		}
		return instance;
	}

	public SongService() {
		http = new NetworkManager();
	}

	/**
	 * Posts the encoded ids to the verify URL; true if the server answers "0".
	 */
	public boolean verify(String jid, String singjid) {
		// sneakyThrow lets this method throw the checked NetworkException although its signature
		// declares none, so callers must still be ready for it.
		if (!NetworkManager.isNetworkAvailable())
			throw sneakyThrow(new NetworkException());

		// The offline check runs first, so null ids still throw when there is no network; when
		// online they return false without a request.
		if (jid == null || singjid == null) return false;
		if (http == null) {
			http = new NetworkManager();
		}

		boolean result = false;
		try {
			String url = ApiUrls.VERIFY_URL;
			// A null playurl makes the body just the two id fields, as encodeParams builds it.
			byte[] data = encodeParams(jid, singjid, null);
			byte[] encryptdata = KCryptor.encrypt(data);
			String res = http.sendPostString(url, encryptdata);
			// A null reply throws here and comes out as NetworkException below; any other non-"0"
			// text gives false.
			result = res.equals("0");
		} catch (Exception e) {
			e.printStackTrace();
			throw sneakyThrow(new NetworkException());
		}

		return result;
	}

	/**
	 * Submit a record with the given content.
	 * 
	 * @param jid      user id
	 * @param singjid  sing id
	 * @param content  content
	 * @return "0" on success, otherwise the server message (may be null)
	 */
	public String submitRecord(String jid, String singjid, String content)
			throws Exception {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		try {
			String url = ApiUrls.SUBMIT_RECORD_URL;
			byte[] data = encodeSubmitPayload(jid, singjid, content);
			String result = http.sendPostString(url, KCryptor.encrypt(data));
			// Success yields "0"; otherwise the result is the server's "m" message, or null when
			// there is none.
			return parseResultMessage(result);
		} catch (Exception e) {
			// Only the message survives: the caller gets a plain Exception, even when the request
			// threw a NetworkException.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Delete a record.
	 */
	public boolean deleteRecord(String recid) throws NetworkException, DataException {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		// recid is appended to the query unencoded.
		String url = ApiUrls.DELETE_RECORD_URL + "?rec_id=" + recid;
		try {
			String result = http.sendGetString(url);
			// Only an exact "0" counts as deleted; null or any other reply gives false.
			if (result != null && result.equals("0")) {
				return true;
			}
			return false;
		} catch (Exception e) {
			// Transport failures surface as DataException; NetworkException comes only from the
			// offline check above.
			throw new DataException();
		}
	}

	/**
	 * Posts the encoded ids to the check URL; true if the server answers "0".
	 */
	public boolean checkAnswer(String jid, String singjid) {
		// Same steps as verify against the check URL, including the offline throw before the null
		// test.
		if (!NetworkManager.isNetworkAvailable())
			throw sneakyThrow(new NetworkException());

		if (jid == null || singjid == null) return false;
		if (http == null) {
			http = new NetworkManager();
		}

		boolean isright = false;
		try {
			String url = ApiUrls.CHECK_ANSWER_URL;
			byte[] data = encodeParams(jid, singjid, null);
			byte[] encryptdata = KCryptor.encrypt(data);
			String res = http.sendPostString(url, encryptdata);
			isright = res.equals("0");
		} catch (Exception e) {
			e.printStackTrace();
			throw sneakyThrow(new NetworkException());
		}

		return isright;
	}

	/**
	 * Get the count for a song.
	 * 
	 * @return the server's number, or 1 if it cannot be read
	 */
	public int getCount(String jid, String singjid, String playurl)
			throws NetworkException {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		// 1 is returned when the request fails or the reply is not an integer, so callers cannot
		// tell that case from a real 1.
		int result = 1;
		try {
			String url = ApiUrls.COUNT_URL;
			byte[] data = encodeParams(jid, singjid, null);
			byte[] encryptdata = KCryptor.encrypt(data);
			String res = http.sendPostString(url, encryptdata);
			// A non-numeric or null reply throws here and is caught below, leaving the result at
			// 1.
			result = Integer.parseInt(res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Check the sing status for a song.
	 * 
	 * @return the server's status code, or 1 if it cannot be read
	 */
	public int getSingStatus(String jid, String singjid)
			throws NetworkException {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		int result = 1;
		// Both ids go straight into the query string unencoded.
		String url = ApiUrls.SING_STATUS_URL + "?user_id=" + jid + "&sing_id=" + singjid;
		try {
			String res = http.sendGetString(url);
			result = Integer.parseInt(res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Remove the play URL on the server; on success also removes the local row.
	 * 
	 * @return the server's status code, or 1 if it cannot be read
	 */
	public int removeSingPlayUrl(String jid, String recid) {
		if (!NetworkManager.isNetworkAvailable())
			throw sneakyThrow(new NetworkException());

		if (http == null) {
			http = new NetworkManager();
		}

		int result = 1;
		try {
			String url = ApiUrls.REMOVE_PLAY_URL_URL;
			// The body is jid followed by a length-prefixed recid, as encodeSimplePayload builds
			// it.
			byte[] data = encodeSimplePayload(jid, recid);
			byte[] encryptdata = KCryptor.encrypt(data);
			String res = http.sendPostString(url, encryptdata);
			AppLogger.getInstance().writeLog("************res:" + res);
			result = Integer.parseInt(res);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The local row is removed only when the server reports 0; any other status leaves it.
		if (result == 0) {
			RecordDatabase db = RecordManager.getInstance().database;
			// Holding the database's lock keeps this delete from interleaving with other code that
			// synchronizes on the same object.
			synchronized (db.lock) {
				try {
					SQLiteDatabase sqldb = db.dbHelper.getWritableDatabase();
					String sql = "DELETE FROM TABLE_SING_PLAY_URL WHERE f1=?";
					sqldb.execSQL(sql, new Object[] { recid });
					// An exception anywhere in this block is swallowed, so the row can remain
					// while the method still returns 0.
					db.dbHelper.close();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	/**
	 * Fetch song detail for a RecordInfo.
	 */
	public RecordInfo fetchSingDetail(String recId) throws Exception {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		RecordInfo result = null;
		try {
			// type=3 is fixed, and the same 3 is passed to parseSingDetail as its commentCount.
			String url = ApiUrls.SING_DETAIL_URL + "?id=" + recId
					+ "&type=3";
			String val = http.sendGetString(url);
			// A blank reply yields null rather than an error.
			if (val != null && val.trim().length() > 0) {
				result = parseSingDetail(val, recId, 3);
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		return result;
	}

	/**
	 * Encode the submit record payload: userId(int) + recId(int) + strLen(int) + content
	 */
	public final byte[] encodeSubmitPayload(String userId, String recId, String content)
			throws UnsupportedEncodingException {
		// Any null or blank argument yields null, blank content included.
		if (userId == null || recId == null
				|| userId.trim().length() <= 0
				|| recId.trim().length() <= 0
				|| content == null || content.trim().length() <= 0)
			return null;

		int userIdInt = KuroAppUtils.parseIntSafe(userId);
		byte[] data1 = ByteUtils.intToBytes(userIdInt, false);
		int totalLength = data1.length;

		int recIdInt = KuroAppUtils.parseIntSafe(recId);
		byte[] data2 = ByteUtils.intToBytes(recIdInt, false);
		totalLength += data2.length;

		// The length prefix counts UTF-8 bytes, not chars: for "hé" it is 3, not 2.
		byte[] contentBytes = content.getBytes("UTF-8");
		byte[] data3 = ByteUtils.intToBytes(contentBytes.length, false);
		totalLength += data3.length + contentBytes.length;

		// Every offset comes from the actual array lengths, so the buffer fits whatever size
		// ByteUtils.intToBytes produces.
		byte[] result = new byte[totalLength];
		System.arraycopy(data1, 0, result, 0, data1.length);
		int offset = data1.length;
		System.arraycopy(data2, 0, result, offset, data2.length);
		offset += data2.length;
		System.arraycopy(data3, 0, result, offset, data3.length);
		offset += data3.length;
		System.arraycopy(contentBytes, 0, result, offset, contentBytes.length);

		return result;
	}

	/**
	 * Encode the simple payload: userId(int) + strLen(int) + strBytes
	 */
	public final byte[] encodeSimplePayload(String userId, String value) {
		if (userId == null || value == null
				|| userId.trim().length() <= 0
				|| value.trim().length() <= 0)
			return null;

		int userIdInt = KuroAppUtils.parseIntSafe(userId);
		byte[] data1 = ByteUtils.intToBytes(userIdInt, false);
		int totalLength = data1.length;

		// The prefix is the char count of value and the body uses the platform default charset;
		// for an ASCII value such as "123" both are 3 under a UTF-8 default.
		byte[] data2 = ByteUtils.intToBytes(value.length(), false);
		totalLength += data2.length;

		byte[] valBytes = value.getBytes();
		totalLength += valBytes.length;

		byte[] result = new byte[totalLength];
		System.arraycopy(data1, 0, result, 0, data1.length);
		int offset = data1.length;
		System.arraycopy(data2, 0, result, offset, data2.length);
		offset += data2.length;
		System.arraycopy(valBytes, 0, result, offset, valBytes.length);

		return result;
	}

	/**
	 * Encode the params payload: jid(int) + singjid(int) + [playurl length(int) + playurl UTF-8 bytes]
	 */
	public final byte[] encodeParams(String jid, String singjid, String playurl) {
		// Returns null when jid is blank, or when singjid and playurl are both blank; a blank
		// singjid with a playurl still passes.
		if (jid == null || jid.trim().length() <= 0
				|| ((singjid == null || singjid.trim().length() <= 0)
						&& (playurl == null || playurl.trim().length() <= 0)))
			return null;

		int jidInt = KuroAppUtils.parseIntSafe(jid);
		byte[] data1 = ByteUtils.intToBytes(jidInt, false);
		int totalLength = data1.length;

		int singjidInt = KuroAppUtils.parseIntSafe(singjid);
		byte[] data2 = ByteUtils.intToBytes(singjidInt, false);
		totalLength += data2.length;

		byte[] data3 = null;
		byte[] data4 = null;
		// The length-prefixed playurl tail is added only for a non-blank playurl, while the two id
		// fields are always written.
		if (playurl != null && !playurl.trim().equals("")) {
			try {
				data4 = playurl.getBytes("utf-8");
				totalLength += data4.length;
			} catch (Exception e) {
			}
			data3 = ByteUtils.intToBytes(data4.length, false);
			totalLength += data3.length;
		}

		byte[] result = new byte[totalLength];
		System.arraycopy(data1, 0, result, 0, data1.length);
		int offset = data1.length;
		System.arraycopy(data2, 0, result, offset, data2.length);
		offset += data2.length;

		// Writes the tail only when both of its parts were built above.
		if (data3 != null && data4 != null) {
			System.arraycopy(data3, 0, result, offset, data3.length);
			offset += data3.length;
			System.arraycopy(data4, 0, result, offset, data4.length);
		}

		return result;
	}

	/**
	 * Fetches the entry for the given id.
	 */
	public TextEntry fetchUserInfo(String userId) {
		// Offline returns null instead of throwing, unlike the other request methods here.
		if (!NetworkManager.isNetworkAvailable())
			return null;

		if (http == null) {
			http = new NetworkManager();
		}

		TextEntry result = null;
		// With no login id the request is sent as user 0.
		String uid = AccountBindingManager.getInstance().getLoginId();
		if (uid == null || uid.trim().length() <= 0)
			uid = "0";
		try {
			// Only the target id is normalized; channel and version come from DeviceInfo, and
			// platform is fixed at 2.
			String url = ApiUrls.USER_INFO_URL + "?channel_id="
					+ DeviceInfo.getChannelId() + "&user_id=" + uid
					+ "&platform=2&client_version=" + DeviceInfo.getVersionName()
					+ "&id=" + KuroAppUtils.normalizeId(userId);
			String val = http.sendGetString(url);
			if (val != null && val.trim().length() > 0) {
				result = parseUserInfo(val);
			}
		} catch (Exception e) {
			// Any request or parse error is printed and yields null.
			e.printStackTrace();
		}
		return result;
	}

	public final TextEntry parseUserInfo(String str) {
		// str must be non-null; fetchUserInfo only passes a non-blank reply.
		if (str.trim().length() <= 0)
			return null;
		JSONObject root;
		try {
			root = new JSONObject(str);
			TextEntry userInfo = new TextEntry();
			// Keys that are absent or JSON null leave the TextEntry defaults: "o" fills index, "a"
			// fills label and "m" fills text.
			if (!root.isNull("o"))
				userInfo.index = root.optInt("o");
			if (!root.isNull("a"))
				userInfo.label = root.optString("a");
			if (!root.isNull("m"))
				userInfo.text = root.optString("m");
			return userInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public final RecordInfo parseSingDetail(String str, String singjid, int commentCount) {
		if (str.trim().length() <= 0)
			return null;
		JSONObject root;
		try {
			root = new JSONObject(str);
			// A "success" value of "0" means failure and returns null; a reply without that key is
			// treated as valid.
			if (!root.isNull("success")) {
				String state = root.getString("success");
				if ("0".equals(state)) {
					return null;
				}
			}
			RecordInfo singInfo = new RecordInfo();
			if (!root.isNull("song_name"))
				singInfo.setSongName(root.getString("song_name"));
			if (!root.isNull("nick_name"))
				singInfo.setNickName(root.getString("nick_name"));
			if (!root.isNull("head_url"))
				singInfo.setHeadUrl(root.getString("head_url"));
			if (!root.isNull("play_url"))
				singInfo.setPlayeUrl(root.getString("play_url"));
			if (!root.isNull("mp3_url"))
				singInfo.setMp3Url(root.getString("mp3_url"));
			// recId and commentCount come from the arguments, not from the JSON.
			singInfo.setRecId(singjid);
			singInfo.setCommentCount(commentCount);
			return singInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parse a result string from a JSON response with "o" for state and "m" for message.
	 * Returns the state string if it is 0, otherwise the message (or null).
	 */
	public final String parseResultMessage(String str) {
		if (str != null && str.trim().length() > 0) {
			try {
				JSONObject root = new JSONObject(str);
				String rs = null;
				if (!root.isNull("o")) {
					// handleLogoutCode sees every state before the success test. A non-numeric "o"
					// throws NumberFormatException, which the JSONException catch below does not
					// stop.
					String code = root.optString("o");
					int state = Integer.parseInt(code);
					HeroCommonManager.INSTANCE.handleLogoutCode(state);
					if (state == 0)
						return code;
				}
				if (!root.isNull("m"))
					rs = root.optString("m");
				// Example: {"o":"0"} gives "0", {"o":"2","m":"x"} gives "x", and {"o":"2"} gives
				// null; malformed JSON also gives null.
				return rs;
			} catch (JSONException e) {
			}
		}

		return null;
	}

	public final String parseMessage(String str) throws DataException {
		// Unlike parseResultMessage, success is reported as null here; an empty reply throws
		// DataException.
		if (str == null || str.trim().length() <= 0)
			throw new DataException();
		JSONObject root;
		try {
			root = new JSONObject(str);
			if (!root.isNull("o")) {
				String state = root.getString("o");
				// State "0" returns null, so null also covers a missing "m" message or malformed
				// JSON.
				if (String.valueOf(0).equals(state)) {
					return null;
				}
			}
			String rs = null;
			if (!root.isNull("m"))
				rs = root.optString("m");
			return rs;
		} catch (JSONException e) {
		}

		return null;
	}

	public final ArrayList<SingItem> parseItemList(String str) throws DataException {
		// An empty reply throws DataException.
		if (str == null || str.trim().length() <= 0)
			throw new DataException();
		JSONObject root;
		try {
			root = new JSONObject(str);
			if (!root.isNull("o")) {
				String state = root.getString("o");
				// Only state "1" is rejected; any other or missing state goes on to read the list.
				if (String.valueOf(1).equals(state)) {
					throw new DataException();
				}
			}
			ArrayList<SingItem> arraysings = null;
			// Without an "a" array the result is null, not an empty list.
			if (!root.isNull("a")) {
				JSONArray array = root.getJSONArray("a");
				arraysings = new ArrayList<SingItem>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					SingItem singItem = new SingItem();
					if (!item.isNull("a1"))
						singItem.userId = item.getString("a1");
					if (!item.isNull("a2"))
						singItem.songName = item.getString("a2");
					if (!item.isNull("a3")) {
						singItem.songId = item.getString("a3");
					}
					if (!item.isNull("a4")) {
						item.getString("a4");
					}
					if (!item.isNull("a5")) {
						// a5 and a6 must be integer strings; otherwise NumberFormatException
						// escapes, since only JSONException is caught.
						singItem.commentShield = Integer.parseInt(item
								.optString("a5"));
					}
					if (!item.isNull("a6")) {
						singItem.deviceShield = Integer.parseInt(item
								.optString("a6"));
					}
					arraysings.add(singItem);
				}
			}
			return arraysings;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Send a forward comment.
	 */
	public final String sendForward(String jid, String id, String comment,
			int recType) throws Exception {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		// Only comment is URL-encoded, with the platform default charset; jid and id go in as
		// given.
		String url = ApiUrls.FORWARD_URL + "?user_id=" + jid
				+ "&forwarding_id=" + id + "&content="
				+ URLEncoder.encode(comment) + "&type="+recType;
		try {
			String result = http.sendGetString(url);
			// Same result rules as submitRecord: "0" on success, else the server message or null.
			return parseResultMessage(result);
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Send black/comment block request.
	 */
	public String sendBlackComment(String jid, String friendid, int isblack,
			int iscomment) throws NetworkException {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		String url = ApiUrls.BLACK_COMMENT_URL;
		// This form-style string is encrypted and posted as the body, not sent as a query.
		String content = "userId=" + jid + "&blackUserId=" + friendid
				+ "&black=" + isblack + "&comment=" + iscomment;
		String rev = null;
		try {
			String result = http.sendPostString(url,
					KCryptor.encrypt(content.getBytes()));
			// parseMessage returns null on success. A blank reply makes it throw DataException,
			// which the catch turns into NetworkException like any other failure.
			rev = parseMessage(result);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NetworkException();
		}

		return rev;
	}

	/**
	 * Adds blackUserId to the blacklist of the user jid; true if the server answers "0".
	 */
	public boolean addBlacklist(String jid, String blackUserId) throws NetworkException {
		return sendBlacklist(ApiUrls.addBlacklistUrl, jid, blackUserId);
	}

	/**
	 * Removes blackUserId from the blacklist of the user jid; the ids come in the reverse order
	 * of addBlacklist. True if the server answers "0".
	 */
	public boolean removeBlacklist(String blackUserId, String jid) throws NetworkException {
		return sendBlacklist(ApiUrls.removeBlacklistUrl, jid, blackUserId);
	}

	public final boolean sendBlacklist(String path, String jid, String blackUserId) throws NetworkException {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		// platform=2 and the device channel are fixed, and the ids go in unencoded.
		String url = path + "?platform=2&channel_id=" + DeviceInfo.getChannelId()
				+ "&user_id=" + jid + "&black_user_id=" + blackUserId;
		try {
			String result = http.sendGetString(url);
			// Only an exact "0" reply counts as done.
			return result != null && result.equals("0");
		} catch (Exception e) {
			// A failed request counts as not done.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * One page (from 1) of the logged-in user's blacklist, parsed by parseItemList.
	 */
	public ArrayList<SingItem> fetchBlackList(int page, int size) throws NetworkException, DataException {
		if (!NetworkManager.isNetworkAvailable())
			throw new NetworkException();

		if (http == null) {
			http = new NetworkManager();
		}

		// The user is always the current login id, not a parameter.
		String url = ApiUrls.blacklistUrl + "?platform=2&channel_id=" + DeviceInfo.getChannelId()
				+ "&user_id=" + AccountBindingManager.getInstance().getLoginId()
				+ "&page=" + page + "&size=" + size;
		String result;
		try {
			// Transport failures become DataException; an empty reply also does, inside
			// parseItemList.
			result = http.sendGetString(url);
		} catch (Exception e) {
			throw new DataException();
		}
		return parseItemList(result);
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original checked exception is thrown unchanged; the
		// RuntimeException return type only lets callers write throw sneakyThrow(...) so the
		// statement ends the path.
		throw (T) thrown;
	}
}
