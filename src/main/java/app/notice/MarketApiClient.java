/*
 * Sends the app's market and gift requests and turns the JSON replies into result objects. Each
 * public request method follows the same path: it checks connectivity (queryGiftList and give do
 * not), creates the shared NetworkManager if the field is null, builds the request, and passes the
 * reply to a matching parse method. Exceptions from that path go through ErrorUtils.toErrorResult
 * and are rethrown, except in exchangeGold. Binary POST bodies are runs of ByteUtils.intToBytes
 * values and length-prefixed strings, encrypted with KCryptor before sending. Other calls go
 * through a lazily created MarketService and block on the first item its repository stream emits,
 * and some parsers also write counters to NoticeManager or rows to live_honor_info.
 */
package app.notice;


import app.util.ByteUtils;
import app.util.DeviceInfo;
import app.util.GamePrefs;
import app.util.JsonUtils;
import app.util.ApiUrls;
import app.util.KuroAppUtils;

import app.song.SongLyricsBundle;
import app.song.LrcPathInfo;
import app.song.SongTagInfo;

import app.audio3.Logger2;
import app.audio3.HomepageShareRepository;

import app.model2.EditParams;
import app.model2.IntRange;

import app.honor.HonorDao;

import app.ads.FileUtils;

import app.data.RedDotInfo;

import app.net.NetworkManager;

import app.account.AccountBindingManager;

import com.daldatia.base.BaseMvpPresenter;
import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;
import com.welrafen.kcrypt.KCryptor;

import app.notice.ApiResult;
import gift.CodeMessage;
import gift.GiftBag;
import gift.GiftRecord;
import gift.GiveResponse;

import app.recorder.ErrorUtils;
import app.exception.DataException;
import app.exception.NetworkException;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketApiClient {
  /**
   * Created on first use by queryNewMsgCount and give. Because it is public, a caller may assign
   * it beforehand and that instance is then used.
   */
  public MarketService service;
  /**
   * Set in the constructor. Each network method also recreates it if it has been set back to null.
   */
  public NetworkManager httpClient = null;

  public MarketApiClient() {
    this.httpClient = new NetworkManager();
  }

  /**
   * Returns the parseStatus result of a GET request. It returns null when the reply is null or
   * blank. It throws NetworkException before building anything when the device is offline.
   */
  public ApiResult verifyCoin(int score, String checksum)
      throws NetworkException, DataException {
    if (!NetworkManager.isNetworkAvailable()) {
      throw new NetworkException();
    }

    if (httpClient == null) {
      httpClient = new NetworkManager();
    }

    // Values are appended as they stand, with no URL encoding. For example, score 120 with
    // checksum "ab" ends the URL with "&coin=120&verify_code=ab", and platform is always 2.
    String url = ApiUrls.COIN_VERIFY_URL + "?platform=2&channel_id=" + DeviceInfo.getChannelId() + "&user_id="
        + AccountBindingManager.getInstance().getLoginId() + "&coin=" + score + "&verify_code="
        + checksum;

    ApiResult result = null;
    try {
      String resp = this.httpClient.sendGetString(url);
      // A null or blank reply leaves result null, which keeps parseStatus from being called on
      // empty text.
      if (resp != null && resp.trim().length() > 0) {
        result = this.parseStatus(resp);
      }
    } catch (Exception ex) {
      throw ErrorUtils.toErrorResult(ex);
    }

    return result;
  }

  /**
   * Returns null without sending anything when coins or songId is zero or negative. Any failure
   * after the offline check is printed and swallowed, so callers also get null for network or
   * parse errors rather than an exception.
   */
  public CodeMessage exchangeGold(int coins, int songId) throws NetworkException {
    if (coins <= 0 || songId <= 0) {
      return null;
    }
    if (!NetworkManager.isNetworkAvailable()) {
      throw new NetworkException();
    }

    if (httpClient == null) {
      httpClient = new NetworkManager();
    }

    CodeMessage msg = null;
    try {
      // The body carries five ints in a fixed order; see buildExchangeBody.
      byte[] request = this.buildExchangeBody(
          AccountBindingManager.getInstance().getLoginId(), coins, songId);
      String resp = this.httpClient.sendPostString(ApiUrls.EXCHANGE_GOLD_URL,
          KCryptor.encrypt(request));
      // parseExchange returns null for a blank reply or one without "o", so msg can be null here
      // even when the request succeeded.
      msg = this.parseExchange(resp);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return msg;
  }

  /**
   * Fetches a gift list for the user id in model. It does no connectivity check, so offline
   * failures come through the send call and are wrapped like any other exception.
   */
  public ArrayList<IntRange> queryGiftList(int listType, String model)
      throws DataException {
    if (httpClient == null) {
      httpClient = new NetworkManager();
    }

    int typeParam = 0;
    // Maps the caller's list type to the server's type value: 1 becomes 3, 2 becomes 1, 3 and 4
    // both become 4, and 5 becomes 2. Any other value sends 0. For example, listType 4 produces
    // "&type=4".
    switch (listType) {
      case 1:
        typeParam = 3;
        break;
      case 2:
        typeParam = 1;
        break;
      case 3:
      case 4:
        typeParam = 4;
        break;
      case 5:
        typeParam = 2;
        break;
    }

    StringBuilder sb = new StringBuilder();
    String base = ApiUrls.GIFT_LIST_URL;
    // Only list type 2 uses the free-gift URL. The same type also changes which JSON key
    // parseUserList reads and makes it store the free-gift counters.
    if (2 == listType) {
      base = ApiUrls.FREE_GIFT_LIST_URL;
    }

    sb.append(base).append("?userId=").append(model).append("&type=");
    sb.append(typeParam);
    String url = sb.toString();

    try {
      String resp = this.httpClient.sendGetString(url);
      // listType and model are passed on because parseUserList needs them to pick the array key
      // and to key the saved counts. A JSONException from the parser is wrapped here.
      return this.parseUserList(listType, resp, model);
    } catch (Exception ex) {
      throw ErrorUtils.toErrorResult(ex);
    }
  }

  /**
   * The return value is a String when the server sends "o" as "1" with a message in "m". Otherwise
   * it is a GiftBag, or null for a blank reply or JSON that fails before the bag is created.
   * Callers must check the runtime type.
   */
  public Object queryGiftRecords(int page, int pageSize, String model)
      throws NetworkException, DataException {
    if (!NetworkManager.isNetworkAvailable()) {
      throw new NetworkException();
    }

    if (httpClient == null) {
      httpClient = new NetworkManager();
    }

    StringBuilder sb = new StringBuilder();
    // Platform is fixed at 2, and page and pageSize are sent unchanged.
    sb.append(ApiUrls.GIFT_RECORD_URL).append("?user_id=").append(model).append("&platform=");
    sb.append(2).append("&page=").append(page).append("&page_size=");
    sb.append(pageSize);
    String url = sb.toString();

    try {
      String resp = this.httpClient.sendGetString(url);
      return this.parseRecords(resp);
    } catch (Exception ex) {
      throw ErrorUtils.toErrorResult(ex);
    }
  }

  /**
   * Fetches the first page of rooms, always page 0 with 25 entries, for the logged-in user and the
   * given source type. It returns the parsed list, or null when the reply is blank or flagged with
   * "o" equal to "1".
   */
  public ArrayList<EditParams> queryRoomList(String path, int type, String marker)
      throws NetworkException, DataException {
    if (!NetworkManager.isNetworkAvailable()) {
      throw new NetworkException();
    }

    if (httpClient == null) {
      httpClient = new NetworkManager();
    }

    ArrayList<EditParams> list = null;
    StringBuilder sb = new StringBuilder();
    String model = AccountBindingManager.getInstance().getLoginId();
    sb.append(ApiUrls.ROOM_LIST_URL);
    sb.append("?platform=");
    sb.append(2);
    sb.append("&page=");
    sb.append(0).append("&page_size=").append(25).append("&user_id=");
    sb.append(model);
    sb.append("&source=");
    sb.append(type);
    sb.append("&version=");
    sb.append(DeviceInfo.getVersionName());
    String url = sb.toString();

    // A non-blank marker is added as room_id. A null or whitespace-only marker sends the base
    // query alone.
    if (marker != null && marker.trim().length() > 0) {
      url = url + "&room_id=" + marker;
    }

    try {
      String resp = this.httpClient.sendGetString(url);
      list = this.parseRoomList(resp);

      // The raw reply is written to path only after it parsed into a non-empty list. An error
      // reply or an empty reply therefore never replaces a previously saved file.
      if (list != null && list.size() > 0) {
        if (path != null) {
          FileUtils.saveEncryptedText(path, resp);
          // Only saves whose path contains giftLiveListInfoPath also go through saveHonorInfo,
          // which stores the first mode-1 entry's values for this user.
          if (path.contains(
              KuroAppUtils.giftLiveListInfoPath)) {
            this.saveHonorInfo(list, model);
          }
        }
      }
    } catch (Exception ex) {
      throw ErrorUtils.toErrorResult(ex);
    }

    return list;
  }

  /**
   * Wraps queryNewMsgCount and converts its failures through ErrorUtils.toErrorResult. Arguments
   * pass through by position: href becomes noticeId, userId becomes feedPrivateMsgId, token
   * becomes newFansCount, ts becomes newNotifyCount, and cs becomes newFavorCount.
   */
  public RedDotInfo fetchNewMsgCount(String href, String userId,
      String token, String ts, String cs, boolean refresh)
      throws NetworkException, DataException {
    if (!NetworkManager.isNetworkAvailable()) {
      throw new NetworkException();
    }

    // Each null argument becomes "0" before it is passed on.
    String userPart = href == null ? "0" : href;
    String albumPart = userId == null ? "0" : userId;
    String likePart = token == null ? "0" : token;
    String songPart = ts == null ? "0" : ts;
    String styleTag = cs == null ? "0" : cs;

    try {
      // The condition holds when refresh is true or when more than 30,000 ms have passed since the
      // time stored under this key, where a missing key counts as 0. For example, a stored
      // 1,000,000 and a current time of 1,040,000 differ by 40,000, so the debug line is logged.
      // The query below runs in either case.
      if (refresh || 30000L < System.currentTimeMillis()
          - GamePrefs.getLong2(
          "KURO_GET_MSG_COUNT_LAST_REQUEST_TIME", 0L)) {
        Logger2.logDebug("MarketModeManager", "resetMsgCountReadStateStr: ");
        boolean useTestServer = KuroAppUtils.useTestServer;
      }

      return this.queryNewMsgCount(userPart, albumPart, likePart, songPart,
          styleTag, refresh);
    } catch (Exception ex) {
      throw ErrorUtils.toErrorResult(ex);
    }
  }

  /**
   * Returns null when model is null or blank. Otherwise it returns the values 2, the channel id,
   * the login id parsed as an int, coins and songId, each converted by ByteUtils.intToBytes with
   * false and joined in that order.
   */
  public final byte[] buildExchangeBody(String model, int coins, int songId) {
    if (model == null || model.trim().length() <= 0) {
      return null;
    }

    int length = 0;

    int identifier = 2;
    byte[] identifierArray = ByteUtils.intToBytes(identifier, false);
    length += identifierArray.length;

    int channel = DeviceInfo.getChannelId();
    byte[] channelArray = ByteUtils.intToBytes(channel, false);
    length += channelArray.length;

    // The login id travels as an int, so model must be a numeric string for the server to see the
    // real id.
    byte[] modelArray = ByteUtils.intToBytes(KuroAppUtils.parseIntSafe(model),
        false);
    length += modelArray.length;

    byte[] coinsArray = ByteUtils.intToBytes(coins, false);
    length += coinsArray.length;

    byte[] songArray = ByteUtils.intToBytes(songId, false);
    length += songArray.length;

    // The total is computed first so one array can be filled. The copies below must follow the
    // same order as the length sums, or a copy overruns the array or leaves unused bytes at the
    // end.
    byte[] result = new byte[length];
    int position = 0;

    System.arraycopy(identifierArray, 0, result, position,
        identifierArray.length);
    position += identifierArray.length;
    System.arraycopy(channelArray, 0, result, position, channelArray.length);
    position += channelArray.length;
    System.arraycopy(modelArray, 0, result, position, modelArray.length);
    position += modelArray.length;
    System.arraycopy(coinsArray, 0, result, position,
        coinsArray.length);
    position += coinsArray.length;
    System.arraycopy(songArray, 0, result, position, songArray.length);

    return result;
  }

  /**
   * Builds a submit body from some of its arguments. In buildSubmitBody's terms, target is
   * streamId, album is albumId, lrcSize is score, lrcPath is extParams, lrcMd5 is extValue,
   * channelId is extIndex and secParent is tagBit. The body is encrypted and posted, and the reply
   * is parsed with parseDetail.
   */
  public ApiResult sendGift(String model, String target,
      String album,
      int lrcSize,
      String lrcPath, String lrcMd5, String imgPath,
      int channelId, String parent, String title, int secParent, String tags)
      throws NetworkException, DataException {
    if (!NetworkManager.isNetworkAvailable()) {
      throw new NetworkException();
    }

    if (httpClient == null) {
      httpClient = new NetworkManager();
    }

    try {
      // A blank lrcMd5 becomes "0" because buildSubmitBody returns no body when extValue is blank.
      // A null lrcMd5 throws here, and that exception is wrapped by ErrorUtils.toErrorResult.
      lrcMd5 = lrcMd5.trim().length() <= 0 ? "0"
          : lrcMd5;

      // subStr is fixed to "0" so buildSubmitBody's blank check passes, and the body then carries
      // the one-byte text "0". The null arguments make the second text, the extra int, the image
      // text and the custom int all write zero.
      byte[] request = this.buildSubmitBody(model, target, album, lrcSize,
          lrcPath, lrcMd5, "0", null,
          channelId, null, null, secParent,
          null);
      String resp = this.httpClient.sendPost(ApiUrls.SEND_GIFT_URL,
          KCryptor.encrypt(request));
      // Only a non-blank reply is parsed. A blank reply falls through to the null return.
      if (resp != null && resp.trim().length() > 0) {
        return this.parseDetail(resp);
      }
    } catch (Exception ex) {
      throw ErrorUtils.toErrorResult(ex);
    }

    return null;
  }

  /**
   * Reads "o" into code, "a" into amount and "b" into total, leaving absent keys at their
   * defaults. It returns null for blank text, and a null json throws at trim, so callers must
   * check for null first. On malformed JSON the error is printed and the ApiResult keeps whatever
   * fields were set before the failure.
   */
  public final ApiResult parseStatus(String json) {
    if (json.trim().length() <= 0) {
      return null;
    }

    ApiResult msg = new ApiResult();
    try {
      JSONObject obj = new JSONObject(json);

      if (!obj.isNull("o")) {
        msg.code = obj.getInt("o");
      }

      if (!obj.isNull("a")) {
        msg.amount = obj.getInt("a");
      }

      if (!obj.isNull("b")) {
        msg.total = obj.getInt("b");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return msg;
  }

  /**
   * Returns null for blank input or a reply without "o". Codes 0 and 1 get the success and failure
   * strings. Code 2 gets a shortage string, and any other code leaves message null.
   */
  public final CodeMessage parseExchange(String json) {
    CodeMessage msg = null;
    if (json == null || json.trim().length() <= 0) {
      return msg;
    }

    try {
      JSONObject obj = new JSONObject(json);

      if (!obj.isNull("o")) {
        msg = new CodeMessage();

        String codeStr = obj.getString("o");
        // "o" is read as a string and then parsed. A non-numeric value throws
        // NumberFormatException, which the JSONException handler does not catch, so it leaves this
        // method and exchangeGold ends up returning null.
        msg.code = Integer.parseInt(codeStr);
        if (msg.code == 0) {
          msg.message = KuroAppUtils.getStringById(
              R.string.exch_gold_succ);
        } else if (msg.code == 1) {
          msg.message = KuroAppUtils.getStringById(
              R.string.exch_gold_fail);
        } else if (msg.code == 2) {
          if (!obj.isNull("a")) {
            // Every "#" in the resource text is replaced with the raw "a" value. For example, a
            // template containing "#" with a = "30" shows "30" in its place.
            msg.message = KuroAppUtils.getStringById(
                    R.string.exch_gold_lack)
                .replace("#", obj.getString("a"));
            // A non-numeric "a" makes this throw NumberFormatException, which escapes the
            // JSONException handler like a bad "o" does.
            Integer.parseInt(obj.getString("a"));
          } else {
            msg.message = KuroAppUtils.getStringById(
                R.string.exch_gold_lack2);
          }
        }
      }
    } catch (JSONException ex) {
      ex.printStackTrace();
    }

    return msg;
  }

  /**
   * Returns entries only when "o" is present and equal to 0. Otherwise, or when the array key is
   * absent, it returns null, and an array that is present but empty gives an empty list. JSON
   * errors are thrown to queryGiftList, which wraps them.
   */
  public final ArrayList<IntRange> parseUserList(int type, String json,
      String model) throws JSONException {

    ArrayList<IntRange> list = null;
    if (json == null || json.length() <= 0) {
      return list;
    }

    JSONObject obj = new JSONObject(json);

    if (!obj.isNull("o")
        && obj.getInt("o") == 0) {

      String key = "list";
      // Type 2 replies carry the array under "a". All other types use "list".
      if (2 == type) {
        key = "a";
      }
      if (!obj.isNull(key)) {
        JSONArray array = obj.getJSONArray(key);

        list = new ArrayList<IntRange>();
        for (int i = 0; i < array.length(); i++) {
          JSONObject jobj = array.getJSONObject(i);
          IntRange l = new IntRange();
          boolean f1 = false, f2 = false;

          if (!jobj.isNull("a1")) {
            l.minValue = jobj.getInt("a1");

            f1 = true;
          }

          if (!jobj.isNull("a2")) {
            l.maxValue = jobj.getInt("a2");

            f2 = true;
          }

          // An entry is kept only when it has both bounds. For example, {"a1":3} is skipped, while
          // {"a1":3,"a2":9} gives minValue 3 and maxValue 9.
          if (f1 && f2) {
            list.add(l);
          }
        }
      }

      // Free-gift replies also carry two counters: "b" is saved as the primary count and "c" as
      // the secondary count for model. Failures here are logged so the parsed list is still
      // returned.
      if (2 == type) {
        try {
          if (!obj.isNull("b")) {
            int count1 = obj.getInt("b");
            NoticeManager.getInstance()
                .savePrimaryCount(model, count1);
          }

          if (!obj.isNull("c")) {
            int count2 = obj.getInt("c");
            NoticeManager.getInstance().saveSecondaryCount(
                model, count2);
          }
        } catch (Exception ex) {
          Logger2.logErrorWithThrowable("MarketModeManager", "parserFreeGiftCount: ", ex);
        }
      }
    }

    return list;
  }

  public final Object parseRecords(String json) {
    if (json == null || json.trim().length() <= 0) {
      return null;
    }

    GiftBag data = null;
    try {
      JSONObject obj = new JSONObject(json);
      // An error reply is recognised only when "o" is the text "1" and "m" is present. In that
      // case the message string is returned instead of a GiftBag.
      if (!obj.isNull("o")
          && "1".equals(obj.getString("o"))
          && !obj.isNull("m")) {
        return obj.optString("m");
      }

      data = new GiftBag();

      // The gift list is set only when "a" holds at least one element. A missing or empty array
      // leaves the bag's list unset.
      if (!obj.isNull("a")) {
        JSONArray array = obj.getJSONArray("a");
        if (array != null && array.length() > 0) {
          ArrayList<GiftRecord> list = new ArrayList<GiftRecord>();
          for (int i = 0; i < array.length(); i++) {
            JSONObject jobj = array.getJSONObject(i);
            if (jobj != null) {
              GiftRecord record = new GiftRecord();

              if (!jobj.isNull("a1")) {
                record.setHeadUrl(jobj.getString("a1"));
              }

              if (!jobj.isNull("a2")) {
                record.setUserName(jobj.getString("a2"));
              }

              if (!jobj.isNull("a3")) {
                record.setUserId(jobj.getString("a3"));
              }

              if (!jobj.isNull("a4")) {
                record.setGiftInfo(jobj.getString("a4"));
              }

              if (!jobj.isNull("a5")) {
                record.setGiftPicUrl(jobj.getString("a5"));
              }

              if (!jobj.isNull("a7")) {
                record.setTime(jobj.getString("a7"));
              }

              if (!jobj.isNull("a8")) {
                record.setAddCoin(jobj.getInt("a8"));
              }

              if (!jobj.isNull("a9")) {
                // "0" turns the reward display off, and any other value, including an empty
                // string, turns it on.
                record.setShowReward(!("0".equals(jobj.getString("a9"))));
              }

              if (!jobj.isNull("a10")) {
                record.setGiftId(jobj.getString("a10"));
              }

              if (!jobj.isNull("a11")) {
                record.setGiftWorth(jobj.getInt("a11"));
              }

              if (!jobj.isNull("a12")) {
                record.setGiftCount(jobj.getInt("a12"));
              }

              if (!jobj.isNull("a13")) {
                record.setDataId(jobj.getInt("a13"));
              }
              if (!jobj.isNull("a14")) {
                record.setAnonymous(jobj.getInt("a14"));
              }
              if (!jobj.isNull("a15")) {
                record.setHeadBorder(jobj.getString("a15"));
              }
              // "d" is applied after "a4", so when both are present the gift info comes from "d".
              if (!jobj.isNull("d")) {
                record.setGiftInfo((jobj.getString("d")));
              }
              if (!jobj.isNull("t")) {
                record.setGType((jobj.getInt("t")));
              }
              if (!jobj.isNull("rid")) {
                record.setRecIdStr((jobj.getString("rid")));
              }

              list.add(record);
            }
          }

          data.setGiftList(list);
        }
      }

      // data is non-null here because it is created before any array parsing. After a
      // JSONException the partly filled bag is still returned.
      if (!obj.isNull("c")) {
        data.setGiftNum(obj.getInt("c"));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return data;
  }

  /**
   * Parses room entries from "a" into EditParams objects. It returns null for blank text, for "o"
   * equal to "1", or when "a" is missing or empty. It first reads the "e" pages, whose "e3" type 1
   * or 2 selects which id list receives the "e2" ids.
   */
  public ArrayList<EditParams> parseRoomList(String json) {
    if (json == null || json.trim().length() <= 0) {
      return null;
    }
    ArrayList<EditParams> items = null;
    try {
      JSONObject rootObj = new JSONObject(json);

      if (!rootObj.isNull("o")
          && "1".equals(rootObj.getString("o"))) {
        return null;
      }

      if (!rootObj.isNull("d")) {
        int totalCount = rootObj.getInt("d");
      }

      List<String> funSelectVideoIds = new ArrayList<String>();
      List<String> filterVideoIds = new ArrayList<String>();
      if (!rootObj.isNull("e")) {
        JSONArray pageArray = rootObj.getJSONArray("e");

        if (pageArray != null && pageArray.length() > 0) {
          for (int k = 0; k < pageArray.length(); k++) {
            JSONObject pageObj = pageArray.getJSONObject(k);

            if (pageObj != null) {
              int type = 0;
              if (!pageObj.isNull("e3")) {
                type = JsonUtils.getJsonInt(pageObj, "e3");
              }
              String videoIds = null;
              if (!pageObj.isNull("e2")) {
                videoIds = pageObj.optString("e2");
              }

              String[] ids = null;
              if (videoIds != null) {
                // The pipe is escaped because split takes a regular expression. For example,
                // "12|34" gives ["12", "34"].
                ids = videoIds.split("\\|");
              }

              if (ids != null && ids.length > 0) {
                if (type == 1) {
                  // A later page with the same type replaces the earlier list rather than adding
                  // to it. Arrays.asList returns a fixed-size view of the array.
                  funSelectVideoIds = Arrays.asList(ids);
                } else if (type == 2) {
                  filterVideoIds = Arrays.asList(ids);
                }
              }
            }
          }
        }
      }

      if (!rootObj.isNull("a")) {
        JSONArray array = rootObj.getJSONArray("a");

        if (array != null
            && array.length() > 0) {
          items = new ArrayList<EditParams>();
          for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            if (obj != null) {
              EditParams item = new EditParams();

              if (!obj.isNull("a1")) {
                String inputPath = obj.optString("a1");
                item.sourcePath = inputPath;

                for (int j = 0; j < funSelectVideoIds.size(); j++) {
                  String funSelectVideoId = funSelectVideoIds.get(j);
                  if (funSelectVideoId != null
                      && funSelectVideoId.equals(inputPath)) {
                    break;
                  }
                }
                for (int j = 0; j < filterVideoIds.size(); j++) {
                  String filterVideoId = filterVideoIds.get(j);
                  if (filterVideoId != null
                      && filterVideoId.equals(inputPath)) {
                    break;
                  }
                }
              }

              if (!obj.isNull("a2")) {
                item.outputPath = obj.getString("a2");
              }

              if (!obj.isNull("a3")) {
                item.tempPath = obj.getString("a3");
              }

              if (!obj.isNull("a4")) {
                item.state = obj.getInt("a4");
              }

              String songTitle = "";
              if (!obj.isNull("a5")) {
                songTitle = obj.getString("a5");
              }

              if (!obj.isNull("a6")) {
                item.scale = obj.getInt("a6");
              }

              if (!obj.isNull("a7")) {
                String outputPath = obj.getString("a7");
              }

              if (!obj.isNull("a8")) {
                String sTemp = obj.getString("a8");
              }

              if (!obj.isNull("a9")) {
                obj.getString("a9");
              }

              if (!obj.isNull("a18")) {
                item.version = obj.optInt("a18");
              }
              item.filterName = JsonUtils.getJsonString(obj, "a10");
              item.mode = JsonUtils.getJsonInt(obj, "a11");

              // Only mode 1 entries carry contrast, saturation, sharpness and tag name. These are
              // the values saveHonorInfo stores.
              if (item.mode == 1) {
                item.contrast = JsonUtils.getJsonInt(obj, "a12");

                String jStr = JsonUtils.getJsonString(obj, "a13");
                jStr = URLDecoder.decode(jStr);

                item.saturation = JsonUtils.getJsonInt(obj, "a14");
                item.sharpness = JsonUtils.getJsonInt(obj, "a15");
                item.tagName = JsonUtils.getJsonString(obj, "a16");
              }

              items.add(item);
            }
          }
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return items;
  }

  /**
   * Returns null unless model, streamId, albumId and extParams are non-null and non-blank, and
   * subStr and extValue are non-blank. A null subStr or extValue throws. The body is, in order:
   * the int 2, model, streamId, albumId, score, extParams, extValue, subStr with its length,
   * subStr2 with its length, extIndex, the extra int, imgStr with its length, the style tag and
   * the custom int.
   */
  public final byte[] buildSubmitBody(String model, String streamId,
      String albumId,
      int score,
      String extParams, String extValue, String subStr, String subStr2,
      int extIndex,
      String lrcMd5, String imgStr, int tagBit, String custStr) {
    byte[] result = null;
    if (model == null || model.trim().length() <= 0) {
      return result;
    }

    if (streamId == null || streamId.trim().length() <= 0) {
      return result;
    }

    if (albumId == null || albumId.trim().length() <= 0) {
      return result;
    }

    if (extParams == null || extParams.trim().length() <= 0) {
      return result;
    }

    if (subStr.trim().length() <= 0 || albumId.trim().length() <= 0
        || extValue.trim().length() <= 0) {
      return result;
    }

    int length = 0;

    int identifier = 2;
    byte[] identifierArray = ByteUtils.intToBytes(identifier, false);
    length += identifierArray.length;

    byte[] modelArray = ByteUtils.intToBytes(KuroAppUtils.parseIntSafe(model),
        false);
    length += modelArray.length;

    byte[] streamArray = ByteUtils.intToBytes(
        KuroAppUtils.parseIntSafe(streamId), false);
    length += streamArray.length;

    byte[] albumArray = ByteUtils.intToBytes(
        KuroAppUtils.parseIntSafe(albumId), false);
    length += albumArray.length;

    byte[] scoreArray = ByteUtils.intToBytes(score, false);
    length += scoreArray.length;

    byte[] paramsArray = ByteUtils.intToBytes(
        KuroAppUtils.parseIntSafe(extParams), false);
    length += paramsArray.length;

    byte[] valueArray = ByteUtils.intToBytes(
        KuroAppUtils.parseIntSafe(extValue), false);
    length += valueArray.length;

    // Text fields are written as a length prefix followed by the raw bytes.
    byte[] subBytes = subStr.getBytes();
    // getBytes uses the platform default charset. The prefix therefore counts encoded bytes, not
    // characters.
    byte[] subLengthArray = ByteUtils.intToBytes(subBytes.length, false);
    length += subLengthArray.length;
    length += subBytes.length;

    byte[] subBytes2 = null;
    byte[] subLengthArray2 = null;
    // A non-blank subStr2 adds its length and its bytes. For example, "ab" writes the int 2
    // followed by two bytes, while null or blank writes only a zero length.
    if (subStr2 != null && subStr2.trim().length() > 0) {
      subBytes2 = subStr2.getBytes();
      subLengthArray2 = ByteUtils.intToBytes(subBytes2.length, false);
      length += subLengthArray2.length;
      length += subBytes2.length;
    } else {
      subLengthArray2 = ByteUtils.intToBytes(0, false);
      length += subLengthArray2.length;
    }

    byte[] valueArray2 = ByteUtils.intToBytes(extIndex, false);
    length += valueArray2.length;

    byte[] extraArray = null;
    // The lrcMd5 value is written only when tagBit is 0 and lrcMd5 is non-blank. Every other case
    // writes 0 in the same slot so the layout stays fixed.
    if (tagBit == 0 && lrcMd5 != null && lrcMd5.trim().length() > 0) {
      extraArray = ByteUtils.intToBytes(
          KuroAppUtils.parseIntSafe(lrcMd5), false);
      length += extraArray.length;
    } else {
      extraArray = ByteUtils.intToBytes(0, false);
      length += extraArray.length;
    }

    byte[] custBytes2 = null;
    byte[] custLengthArray2 = null;
    if (imgStr != null && imgStr.trim().length() > 0) {
      custBytes2 = imgStr.getBytes();
      custLengthArray2 = ByteUtils.intToBytes(custBytes2.length, false);
      length += custLengthArray2.length;
      length += custBytes2.length;
    } else {
      custLengthArray2 = ByteUtils.intToBytes(0, false);
      length += custLengthArray2.length;
    }

    int styleTag = 0;
    // Maps tagBit 0 to 1, 1 to 2 and 3 to 3. Any other value, including 2 and negative numbers,
    // becomes 4.
    switch (tagBit) {
      case 0:
        styleTag = 1;
        break;
      case 1:
        styleTag = 2;
        break;
      case 3:
        styleTag = 3;
        break;
      default:
        styleTag = 4;
        break;
    }
    byte[] identifierArray2 = ByteUtils.intToBytes(styleTag, false);
    length += identifierArray2.length;

    byte[] tagArray = null;
    if (custStr != null && custStr.trim().length() > 0) {
      tagArray = ByteUtils.intToBytes(
          KuroAppUtils.parseIntSafe(custStr), false);
      length += tagArray.length;
    } else {
      tagArray = ByteUtils.intToBytes(0, false);
      length += tagArray.length;
    }

    // The copies below follow exactly the order in which lengths were added above. Any change to
    // one sequence must be made to the other.
    result = new byte[length];

    int position = 0;

    System.arraycopy(identifierArray, 0, result, position,
        identifierArray.length);
    position += identifierArray.length;

    System.arraycopy(
        modelArray, 0, result, position,
        modelArray.length);
    position += modelArray.length;

    System.arraycopy(streamArray, 0, result, position,
        streamArray.length);
    position += streamArray.length;

    System.arraycopy(
        albumArray, 0, result, position,
        albumArray.length);
    position += albumArray.length;

    System.arraycopy(
        scoreArray, 0, result, position,
        scoreArray.length);
    position += scoreArray.length;

    System.arraycopy(paramsArray, 0, result, position,
        paramsArray.length);
    position += paramsArray.length;

    System.arraycopy(valueArray, 0, result, position,
        valueArray.length);
    position += valueArray.length;

    System.arraycopy(subLengthArray, 0, result, position,
        subLengthArray.length);
    position += subLengthArray.length;

    System.arraycopy(subBytes, 0, result, position, subBytes.length);
    position += subBytes.length;

    System.arraycopy(subLengthArray2, 0, result, position,
        subLengthArray2.length);
    position += subLengthArray2.length;

    // When the optional text was blank, only its zero length was counted, so no bytes are copied
    // and position is not advanced.
    if (subBytes2 != null) {
      System.arraycopy(
          subBytes2, 0, result, position, subBytes2.length);
      position += subBytes2.length;
    }

    System.arraycopy(valueArray2, 0, result, position,
        valueArray2.length);
    position += valueArray2.length;

    System.arraycopy(extraArray, 0, result, position,
        extraArray.length);
    position += extraArray.length;

    System.arraycopy(custLengthArray2, 0, result, position,
        custLengthArray2.length);
    position += custLengthArray2.length;

    if (custBytes2 != null) {
      System.arraycopy(
          custBytes2, 0, result, position, custBytes2.length);
      position += custBytes2.length;
    }

    System.arraycopy(identifierArray2, 0, result, position,
        identifierArray2.length);
    position += identifierArray2.length;

    System.arraycopy(tagArray, 0, result, position,
        tagArray.length);

    return result;
  }

  /**
   * Reads "o" into code, "m" into message, "a" into amount, "b" into total, "c" into change as an
   * absolute value (for example -15 becomes 15), "d" into type and "e" into count. It returns null
   * for blank text and throws on null.
   */
  public final ApiResult parseDetail(String json) {
    if (json.trim().length() <= 0) {
      return null;
    }

    ApiResult msg = new ApiResult();
    try {
      JSONObject obj = new JSONObject(json);

      if (!obj.isNull("o")) {
        msg.code = obj.getInt("o");
      }

      if (!obj.isNull("m")) {
        msg.message = obj.optString("m");
      }

      if (!obj.isNull("a")) {
        msg.amount = obj.getInt("a");
      }

      if (!obj.isNull("b")) {
        msg.total = obj.getInt("b");
      }

      if (!obj.isNull("c")) {
        msg.change = Math.abs(obj.getInt("c"));
      }

      if (!obj.isNull("d")) {
        msg.type = obj.getInt("d");
      }

      if (!obj.isNull("e")) {
        int noticeCount = obj.getInt("e");
        msg.count = noticeCount;

        // The counter is saved only for a code-0 reply. It is stored against the logged-in user.
        if (msg.code == 0) {

          // This relies on "d" being read before "e". Type 0 stores the count as the secondary
          // count, and any other type stores it as the primary count.
          int type = msg.type;
          String model = AccountBindingManager.getInstance().getLoginId();
          if (type == 0) {
            NoticeManager.getInstance().saveSecondaryCount(model,
                noticeCount);
          } else {
            NoticeManager.getInstance().savePrimaryCount(model,
                noticeCount);
          }
        }
      }

      if (!obj.isNull("f")) {
        String sTemp = obj.getString("f");
        boolean isPrekChange = "0".equals(sTemp);
      }

      if (!obj.isNull("g")) {
        String prekImg = obj.getString("g");
      }

      if (!obj.isNull("j")) {
        int channelId = JsonUtils.getJsonInt(obj, "j");
      }

      if (!obj.isNull("k")) {
        int recom = JsonUtils.getJsonInt(obj, "k");
      }

      if (!obj.isNull("l")) {
        int closeSong = JsonUtils.getJsonInt(obj, "l");
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return msg;
  }

  /**
   * Returns null for blank text or for "o" equal to "1". Otherwise it returns a bundle whose
   * lyricLines come from "e" and whose tagList comes from "a". A null json throws at trim.
   */
  public SongLyricsBundle parseLyricsBundle(String json) {
    if (json.trim().length() <= 0) {
      return null;
    }

    SongLyricsBundle profile = null;
    try {
      JSONObject obj = new JSONObject(json);

      if (!obj.isNull("o")
          && "1".equals(obj.getString("o"))) {
        return null;
      }

      profile = new SongLyricsBundle();

      // getInt throws when "b" or "c" is missing or not numeric. The handler then returns the
      // empty bundle with both lists still null.
      int totalLang = obj.getInt("b");
      int countLang = obj.getInt("c");

      if (!obj.isNull("e")) {
        JSONArray array = obj.getJSONArray("e");
        if (array != null && array.length() > 0) {
          for (int i = 0; i < array.length(); i++) {
            JSONObject jobj = array.getJSONObject(i);

            if (jobj != null) {
              LrcPathInfo pathInfo = new LrcPathInfo();
              if (!jobj.isNull("e1")) {
                pathInfo.path = jobj.getString("e1");
              }

              if (!jobj.isNull("e2")) {
                String rfidStr = jobj.getString("e2");

                // "e2" is split on a literal pipe into the path list. A value without a pipe gives
                // a one-element list.
                String[] rfids = rfidStr.split("\\|");

                List<String> list = Arrays.asList(rfids);
                pathInfo.paths = list;
              }

              if (!jobj.isNull("e3")) {
                pathInfo.size = jobj.getInt("e3");
              }

              // The lists are created only when an entry is added. An absent or empty array leaves
              // them null rather than empty.
              if (profile.lyricLines == null) {
                profile.lyricLines = new ArrayList<LrcPathInfo>();
              }

              profile.lyricLines.add(pathInfo);
            }
          }
        }
      }

      if (!obj.isNull("a")) {
        JSONArray array = obj.getJSONArray("a");

        if (array != null && array.length() > 0) {
          for (int i = 0; i < array.length(); i++) {
            JSONObject jobj = array.getJSONObject(i);

            if (jobj != null) {
              SongTagInfo tagInfo = new SongTagInfo();

              if (!jobj.isNull("a1")) {
                int type = jobj.getInt("a1");
                tagInfo.type = type;
              }

              if (!jobj.isNull("a2")) {
                tagInfo.name = jobj.getString("a2");
              }

              if (!jobj.isNull("a3")) {
                tagInfo.url = jobj.getString("a3");
              }

              if (!jobj.isNull("a4")) {
                tagInfo.width = jobj.getInt("a4");
              }

              if (!jobj.isNull("a5")) {
                tagInfo.height = jobj.getInt("a5");
              }

              if (!jobj.isNull("a6")) {
                tagInfo.count = jobj.getInt("a6");
              }

              if (!jobj.isNull("a7")) {
                tagInfo.label = jobj.getString("a7");
              }

              if (!jobj.isNull("a8")) {
                int paas = jobj.getInt("a8");
              }

              if (profile.tagList == null) {
                profile.tagList = new ArrayList<SongTagInfo>();
              }

              profile.tagList.add(tagInfo);
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return profile;
  }

  /**
   * Asks the repository for red-dot counts and blocks the calling thread until the stream's first
   * item arrives. Any exception, including an empty stream, is logged and replaced by a plain
   * DataException.
   */
  public RedDotInfo queryNewMsgCount(String noticeId, String feedPrivateMsgId,
      String newFansCount, String newNotifyCount, String newFavorCount,
      boolean isSelf) throws DataException {

    if (noticeId == null) {
      noticeId = "0";
    }

    if (newFansCount == null) {
      newFansCount = "0";
    }

    if (newNotifyCount == null) {
      newNotifyCount = "0";
    }

    if (newFavorCount == null) {
      newFavorCount = "0";
    }

    if (service == null) {
      service = new MarketService();
    }

    String model = AccountBindingManager
        .getInstance().getLoginId();

    // The last homepage status id is read from preferences under the login id followed by a fixed
    // suffix. It defaults to "0" when absent.
    String homepageStatusLastId = KuroAppUtils.getPrefPairValue(
        model + "TALENT_SPACE_MY_HOMEPAGE_STATUS_LASTID",
        model);
    if (homepageStatusLastId == null) {
      homepageStatusLastId = "0";
    }

    try {
      BaseMvpPresenter presenter = service;
      String historyLeadingMsgId = HomepageShareRepository.lastShareId;
      // The repository's argument order differs from this method's parameter order: newFavorCount
      // is passed before newFansCount and newNotifyCount, followed by the homepage id and the last
      // share id.
      RedDotInfo msgData = (RedDotInfo) presenter.getRepository().getRedDotInfo(
          model, noticeId,
          newFavorCount, newFansCount, newNotifyCount,
          homepageStatusLastId, historyLeadingMsgId, isSelf).blockingFirst();

      return msgData;
    } catch (Exception e) {
      Logger2.logErrorWithThrowable("queryNewMsgCount", "queryNewMsgCount: ", e);
      throw new DataException();
    }
  }

  /**
   * Writes the contrast, saturation and sharpness of the first mode-1 item into live_honor_info,
   * keyed by model in field0. It updates the row when the DAO reports an honor for model and
   * inserts one otherwise. A null model writes nothing, and a null list throws at size.
   */
  public final void saveHonorInfo(ArrayList<EditParams> items,
      String model) {
    if (items.size() <= 0) {
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).mode == 1) {
        HonorDao honorDao = new HonorDao();
        int con = items.get(i).contrast;
        int sat = items.get(i).saturation;
        int san = items.get(i).sharpness;
        synchronized (honorDao) {
          if (model != null) {
            if (honorDao.hasHonor(model)) {
              synchronized (honorDao) {
                // The values follow the placeholders: field1 to field3 first, then field0 for the
                // WHERE clause.
                Object[] args = {con, sat, san, model};
                try {
                  honorDao.dbHelper.getWritableDatabase()
                      .execSQL("update live_honor_info set field1=?,field2=?,field3=? where field0=?",
                          args);
                } catch (Exception ignored) {
                } finally {
                  // The helper is closed in finally so the database closes even when the statement
                  // fails. Failures themselves are discarded.
                  honorDao.dbHelper.close();
                }
              }
            } else {
              // Insert order puts model first to match field0, followed by the three values.
              Object[] args = {model, con, sat, san};
              try {
                honorDao.dbHelper.getWritableDatabase()
                    .execSQL("insert into live_honor_info(field0,field1,field2,field3) values (?,?,?,?)",
                        args);
              } catch (Exception ignored) {
              } finally {
                honorDao.dbHelper.close();
              }
            }
          }
        }

        // Only the first entry in honor mode is stored.
        return;
      }
    }
  }

  /**
   * Sends a gift through the repository and blocks for the first response. subs equal to 2 uses
   * the overload taking offset, count, target, message, login id and subStr. Every other value
   * uses the overload taking songId, login id, message, target, subStr, parseStatus and duration.
   * No connectivity check is made, and failures are wrapped by ErrorUtils.toErrorResult.
   */
  public GiveResponse give(String songId, String targetId,
      String message, String subStr,
      int parseStatus, int subs, int offset, long duration, int count)
      throws DataException {
    try {
      if (service == null) {
        service = new MarketService();
      }

      if (2 == subs) {
        GiveResponse msgData = (GiveResponse) service.getRepository().giveGift(
                offset, count, targetId, message,
                AccountBindingManager.getInstance().getLoginId(), subStr)
            .blockingFirst();
        return msgData;
      }

      GiveResponse msgData = (GiveResponse) service.getRepository().giveGift(songId,
              AccountBindingManager.getInstance().getLoginId(), message, targetId,
              subStr, parseStatus, duration)
          .blockingFirst();
      return msgData;
    } catch (Exception ex) {
      throw ErrorUtils.toErrorResult(ex);
    }
  }

  /**
   * An empty presenter subclass, used for the getRepository method it inherits. queryNewMsgCount
   * assigns it to a BaseMvpPresenter variable, which compiles only because BasePresenter2 is a
   * subtype of BaseMvpPresenter.
   */
  public static class MarketService extends BasePresenter2 {
  }
}
