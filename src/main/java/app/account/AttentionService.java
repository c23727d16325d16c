/*
 * Builds requests for follow, friend-list, song-list and favourite endpoints and turns the replies
 * into app objects. sendEncryptedRequest and postPayload pack a user id and song id into a
 * length-prefixed byte layout, encrypt it with KCryptor and send it through post;
 * sendEncryptedRequest then maps the reply to a TextEntry with parseResult. The list fetchers
 * issue GET or POST requests, use requestPage for the two friend lists, and parse JSON with
 * parseGifts or XML with SAX handlers. One NetworkManager is created on first use and shared by
 * every request. The list fetchers check the public cancelled flag after their network call, and
 * parseGifts records the more-pages flag in hasMore.
 */
package app.account;

import android.util.Xml;

import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.ByteUtils;
import app.util.DeviceInfo;
import app.util.KuroAppUtils;

import app.net.NetworkManager;

import app.data.TextEntry;

import app.friend.FriendInfo;

import app.song.FavoriteSong;

import app.xmlparse.SingListXmlHandler;
import app.xmlparse.SingSearchXmlHandler;

import app.recorder.ErrorUtils;

import app.exception.NetworkException;
import app.exception.DataException;

import com.lorvevo.app.kge.R;
import com.welrafen.kcrypt.KCryptor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class AttentionService
{
	/**
	 * Set by a caller to abandon list fetches. fetchFollowers, fetchFans and fetchGiftHistory then
	 * return null, while fetchFootMarks throws DataException; nothing in this class resets it.
	 */
	public boolean cancelled = false;
	/**
	 * Created by whichever request runs first and reused by all later ones.
	 */
	public NetworkManager httpClient = null;
	/**
	 * Updated only by parseGifts when the reply has an "n" key, and true only when that value is
	 * 1; otherwise it keeps its previous value.
	 */
	public boolean hasMore = false;

	/**
	 * Packs the user id, song id and device id into one buffer, encrypts it and parses the reply.
	 * Null or blank ids leave the payload null, and that null is still encrypted and posted. If
	 * the post throws, post yields "-1", which is not a JSON object, so parseResult returns a
	 * TextEntry with no fields set.
	 */
	public TextEntry sendEncryptedRequest(String user_id, String song_id)
	{
		byte[] song;
		if (user_id == null)
			song = null;
		else if (song_id == null || user_id.trim().length() <= 0 || song_id.trim().length() <= 0) {
			song = null;
		}
		else
		{
			// 用户ID + 歌曲ID长度 + 歌曲ID + 设备ID长度 + 设备ID
			byte[] user_ids = ByteUtils.intToBytes(KuroAppUtils.parseIntSafe(user_id), false);

			int index = user_ids.length;
			byte[] song_ids = song_id.getBytes();
			// The prefix holds the byte count from getBytes in the platform charset, not the
			// character count.
			byte[] song_len = ByteUtils.intToBytes(song_ids.length, false);

			byte[] user_song_ids = new byte[user_ids.length + song_len.length + song_ids.length];
			System.arraycopy(user_ids, 0, user_song_ids, 0, user_ids.length);
			System.arraycopy(song_len, 0, user_song_ids, index, song_len.length);
			System.arraycopy(song_ids, 0, user_song_ids, index + song_len.length, song_ids.length);
			byte[] device_len = ByteUtils.intToBytes(DeviceInfo.getDeviceId().length(), false);
			byte[] device_ids = DeviceInfo.getDeviceId().getBytes();

			// The device length and bytes are appended after the user-and-song block. For example,
			// with a 4-byte int encoding, song id "abc" and a 10-character ASCII device id, the
			// buffer is 4+4+3+4+10 = 25 bytes.
			song = new byte[user_song_ids.length + device_len.length + device_ids.length];
			System.arraycopy(user_song_ids, 0, song, 0, user_song_ids.length);

			index = user_song_ids.length;
			System.arraycopy(device_len, 0, song, index, device_len.length);
			System.arraycopy(device_ids, 0, song, index + device_len.length, device_ids.length);
		}

		return parseResult(post(ApiUrls.o, KCryptor.encrypt(song)));
	}

	/**
	 * Encrypts the layout from buildPayload and returns the raw reply from post, which is "-1" if
	 * posting threw.
	 */
	public String postPayload(String user_id, String song_id)
	{
		return post(ApiUrls.p, KCryptor.encrypt(buildPayload(user_id, song_id)));
	}

	/**
	 * Removes songs (comma-separated ids) from the user's favourites. The raw reply, "0" on
	 * success and "1" on failure, or "-1" if the post threw.
	 */
	public String deleteFavorites(String userId, String songIds)
	{
		return post(ApiUrls.deleteFavoritesUrl, ("user_id=" + userId + "&song_ids=" + songIds).getBytes());
	}

	/**
	 * Shared GET helper for fetchFollowers and fetchFans that adds userId and page as query
	 * parameters. It returns null only for a null url and throws NetworkException before touching
	 * the client when no network is available. Any request failure or blank reply becomes
	 * DataException.
	 */
	public final String requestPage(String url, String userId, int pageNo) throws NetworkException, DataException {
		if (url == null) {
			return null;
		}

		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}

		if (this.httpClient == null) {
			this.httpClient = new NetworkManager();
		}

		String result = null;
		try {
			String url2 = url + "?userId=" + userId + "&page=" + pageNo;
			result = this.httpClient.sendGetString(url2);
			AppLogger.getInstance().writeLog("count url：" + url + ", result=" + result);
		} catch (Exception e) {
			throw new DataException();
		}

		if (result == null || result.trim().length() == 0) {
			throw new DataException();
		}
		return result;
	}

	/**
	 * Returns null when cancelled was set while the request ran. Otherwise parseGifts returns an
	 * empty list for a non-zero "o" status or JSON that cannot be parsed.
	 */
	public ArrayList<FriendInfo> fetchFollowers(String userId, int pageNo, int pageSize)
			throws NetworkException, DataException {
		String result = requestPage(ApiUrls.h, userId, pageNo);
		AppLogger.getInstance().writeLog("count url：" + ApiUrls.h + ", result=" + result);
		if (cancelled) {
			return null;
		}
		return parseGifts(result, userId);
	}

	/**
	 * Same flow as fetchFollowers, but against ApiUrls.i.
	 */
	public ArrayList<FriendInfo> fetchFans(String userId, int pageNo, int pageSize)
			throws NetworkException, DataException {
		String result = requestPage(ApiUrls.i, userId, pageNo);
		AppLogger.getInstance().writeLog("count url：" + ApiUrls.i + ", result=" + result);
		if (cancelled) {
			return null;
		}
		return parseGifts(result, userId);
	}

	/**
	 * Builds its own GET with user_id, page and pageSize, and parses the XML reply with
	 * SingListXmlHandler. Cancellation, a blank reply and a SAX failure all surface as
	 * DataException rather than null.
	 */
	public ArrayList<FavoriteSong> fetchFootMarks(String userId, int pageNo, int pageSize)
			throws NetworkException, DataException {
		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}
		if (this.httpClient == null) {
			this.httpClient = new NetworkManager();
		}

		String result = null;
		try {
			String url = ApiUrls.k + "?user_id=" + userId + "&page=" + pageNo + "&pageSize=" + pageSize;
			result = this.httpClient.sendGetString(url);
			AppLogger.getInstance().writeLog("count url：" + url + ", result=" + result);
		} catch (Exception e) {
			throw new DataException();
		}

		if (cancelled) {
			throw new DataException();
		}

		if ((result == null) || (result.trim().length() <= 0)) {
			throw new DataException();
		}
		try {
			SingListXmlHandler handler = new SingListXmlHandler();
			Xml.parse(result, handler);
			return handler.sings;
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Reached only when parsing threw SAXException.
		throw new DataException();
	}

	/**
	 * Sends the page parameters as a POST body to ApiUrls.j and parses the XML reply with
	 * SingSearchXmlHandler. Unlike fetchFootMarks, it returns null instead of throwing for
	 * cancellation, a blank reply or a parse failure.
	 */
	public ArrayList<FavoriteSong> fetchGiftHistory(String userId, int pageNo, int pageSize)
			throws NetworkException, DataException {
		if (!NetworkManager.isNetworkAvailable()) {
			throw new NetworkException();
		}

		String result = null;
		try {
			String data = "user_id=" + userId + "&page=" + pageNo + "&page_size=" + pageSize;
			byte[] content = data.getBytes();
			if (this.httpClient == null) {
				this.httpClient = new NetworkManager();
			}
			result = this.httpClient.sendPostString(ApiUrls.j, content);
			AppLogger.getInstance().writeLog("count url：" + ApiUrls.j + ", result=" + result);
		} catch (Exception e) {
			// ErrorUtils.toErrorResult maps the failure to the exception thrown here.
			throw ErrorUtils.toErrorResult(e);
		}

		if (cancelled) {
			return null;
		}

		ArrayList<FavoriteSong> songs = null;
		try {
			if ((result != null) && (result.trim().length() > 0)) {
				SingSearchXmlHandler handler = new SingSearchXmlHandler();
				Xml.parse(result, handler);
				songs = handler.sings;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return songs;
	}

	/**
	 * Returns null unless both ids are non-null and non-blank. The layout is the user id int, the
	 * song-id byte count, then the song-id bytes. For example, with a 4-byte int encoding, user
	 * "42" and song "abc" give 4+4+3 = 11 bytes. sendEncryptedRequest builds the same prefix and
	 * then appends device fields.
	 */
	public final byte[] buildPayload(String user_id, String song_id)
	{
		byte[] song = null;
		if (user_id != null && song_id != null && user_id.trim().length() > 0 && song_id.trim().length() > 0) {
			// 用户ID + 歌曲ID字节长度 + 歌曲ID
			byte[] user_ids = ByteUtils.intToBytes(KuroAppUtils.parseIntSafe(user_id), false);

			int index = user_ids.length;
			byte[] song_ids = song_id.getBytes();
			byte[] song_len = ByteUtils.intToBytes(song_ids.length, false);

			song = new byte[user_ids.length + song_len.length + song_ids.length];
			System.arraycopy(user_ids, 0, song, 0, user_ids.length);
			System.arraycopy(song_len, 0, song, index, song_len.length);
			System.arraycopy(song_ids, 0, song, index + song_len.length, song_ids.length);
		}

		return song;
	}

	/**
	 * Every POST in this class except fetchGiftHistory goes through here. Any exception, including
	 * one from creating NetworkManager, becomes the reply "-1" instead of propagating, so a "-1"
	 * result may mean the post failed.
	 */
	public final String post(String url, byte[] data)
	{
		String result;

		try {
			if (this.httpClient == null) {
				this.httpClient = new NetworkManager();
			}

			result = this.httpClient.sendPostString(url, data);
		} catch (Exception e) {
			e.printStackTrace();
			result = "-1";
		}
		return result;
	}

	/**
	 * Returns null only for a null or blank reply. Otherwise it returns a TextEntry whose index
	 * comes from the "o" key and whose text comes from "m". If the JSON fails to parse, fields
	 * read before the failure are kept and the rest stay at their defaults.
	 */
	public final TextEntry parseResult(String result)
	{
		if (result == null || result.trim().length() == 0) {
			return null;
		}

		TextEntry entry = new TextEntry();

		try
		{
			JSONObject obj = new JSONObject(result);

			if (!obj.isNull("o"))
			{
				entry.index = obj.optInt("o");
				if (entry.index == 0)
				{
					if (!obj.isNull("attId"))
						obj.optInt("attId");
					if (!obj.isNull("atts"))
						obj.getInt("atts");
					if (!obj.isNull("a"))
						obj.optString("a");
				}
			}

			if (!obj.isNull("m")) {
				entry.text = obj.optString("m");
			}

		}
		catch (JSONException e) {
		}

		return entry;
	}

	// 解析用户列表数据
	public final ArrayList<FriendInfo> parseGifts(String result, String userId)
	{
		ArrayList<FriendInfo> gifts = new ArrayList<FriendInfo>();

		if ((result == null) || (result.trim().length() <= 0)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(result);

			if (obj.isNull("o")) {
				return gifts;
			}
			int status = obj.getInt("o");
			if (status != 0) {
				return gifts;
			}
			if (!obj.isNull("n")) {
				try {
					this.hasMore = (obj.getInt("n") == 1);
				} catch (Exception localException) {
					return gifts;
				}
			}
			String bigUrl = null;

			if (!obj.isNull("h")) {
				bigUrl = obj.getString("h");
			}

			if (!obj.isNull("i"))
			{
				JSONArray jarray = obj.getJSONArray("i");

				for (int i = 0; i < jarray.length(); ++i)
				{
					JSONObject giftData = jarray.getJSONObject(i);
					FriendInfo gift = new FriendInfo();
					if (!giftData.isNull("i7"))
						gift.userId = giftData.getString("i7");
					if (!giftData.isNull("i1"))
						gift.nickname = giftData.getString("i1");
					if (!giftData.isNull("i2"))
						gift.avatarUrl = giftData.getString("i2");
					if (!giftData.isNull("i3"))
						giftData.getString("i3");
					// Without an "h" prefix, photoUrl stays unset even when "i4" is present.
					if ((!giftData.isNull("i4")) && (bigUrl != null))
						gift.photoUrl = new StringBuilder().append(bigUrl).append(giftData.getString("i4")).toString();
					if (!giftData.isNull("i5")) {
						gift.footMark = giftData.getString("i5");
					}
					if (!giftData.isNull("subscribeVipLevel"))
						gift.vipLevel = giftData.getInt("subscribeVipLevel");
					if (!giftData.isNull("medalUrl"))
						gift.medalUrl = giftData.getString("medalUrl");
					if (!giftData.isNull("positionMedal"))
					{
						gift.medalPosition = giftData.getInt("positionMedal");
					}
					// A missing or blank "i5" is replaced with the localized no_foot_mark string,
					// so every added item has a footMark taken from the reply or from that string.
					if ((gift.footMark == null) || (gift.footMark.trim().length() == 0)) {
						gift.footMark = KuroAppUtils.getStringById(R.string.no_foot_mark);
					}
					gifts.add(gift);
				}
			}
		}
		catch (Exception localException2)
		{
		}

		return gifts;
	}
}
