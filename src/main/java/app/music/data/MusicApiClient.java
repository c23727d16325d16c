/*
 * Fetches song, recommendation and search data over HTTP and turns server JSON into SongInfo
 * objects. Each fetch checks network availability first and creates the NetworkManager if the
 * constructor left it null. It builds a URL from ApiUrls plus platform and app-language
 * parameters, and passes request failures through ErrorUtils.toErrorResult. fetchHotSearch
 * differs: it unwraps the reply with parseResponse, caches it to a file and swallows failures.
 * parseSong reads numbered keys under a caller-given prefix and uses toSortCode for one field.
 */
package app.music.data;

import app.util.DeviceInfo;
import app.util.ApiUrls;
import app.util.GamePrefs;
import app.util.JsonUtils;
import app.util.KuroAppUtils;

import com.lorvevo.app.kge.R;

import app.ads.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.SongInfo;
import app.net.NetworkManager;
import app.exception.DataException;
import app.exception.NetworkException;
import app.recorder.ErrorUtils;

public class MusicApiClient {
    public String emptyValue = null;
    public String negativeValue = null;
    public NetworkManager client = null;

    /**
     * Any type other than 1 leaves all three fields null; fetches still work because each creates
     * the client on demand.
     */
    public MusicApiClient(int type) {
        // 仅类型1初始化取值与网络客户端
        if (type != 1) {
            return;
        }
        this.emptyValue = "0";
        this.negativeValue = "-1";

        this.client = new NetworkManager();
    }

    /**
     * Unrecognised strings and null also give 0, the same as "0"; the literal-first equals keeps
     * null from throwing.
     */
    public int toSortCode(String str) {
        int i = 0;
        // 如果是“0”
        if ("0".equals(str)) {
            i = 0;
        }
        // 如果是“-1”
        else if ("-1".equals(str)) {
            i = 1;
        }
        // 如果是“1”
        else if ("1".equals(str)) {
            i = 2;
        }
        // 退出本方法
        return i;
    }

    /**
     * Null, blank or malformed input, or a present non-zero "o" status, gives null. Otherwise "a"
     * is returned as a string, or null when it is absent; e.g. {"o":0,"a":"x"} gives "x". optInt
     * treats a non-numeric "o" as 0, so that counts as success.
     */
    public String parseResponse(String str) {
        String str2 = null;
        if (str == null || str.trim().length() == 0) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.isNull("o") && jSONObject.optInt("o") != 0) {
                return null;
            }
            if (!jSONObject.isNull("a")) {
                str2 = jSONObject.optString("a");
            }
            return str2;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Every key is the prefix plus a number, e.g. prefix "p" reads the song id from "p1"; only
     * "limitSongType" has no prefix. Most keys are skipped when absent or JSON null, leaving
     * SongInfo defaults. Null input gives null.
     */
    public SongInfo parseSong(JSONObject jSONObject, String str) {
        if (jSONObject == null) {
            return null;
        }
        SongInfo songInfo = new SongInfo();
        try {
            if (!jSONObject.isNull(str + "1")) {
                songInfo.setSongId(jSONObject.getString(str + "1"));
            }
            if (!jSONObject.isNull(str + "2")) {
                songInfo.setAlbum(jSONObject.getString(str + "2"));
            }
            if (!jSONObject.isNull(str + "3")) {
                songInfo.setSongName(jSONObject.getString(str + "3"));
            }
            if (!jSONObject.isNull(str + "4")) {
                songInfo.setFee(jSONObject.getString(str + "4"));
            }
            if (!jSONObject.isNull(str + "5")) {
                songInfo.setMp3PathOrUrl(jSONObject.getString(str + "5"));
            }
            if (!jSONObject.isNull(str + "6")) {
                songInfo.setMp3Size(JsonUtils.getJsonInt(jSONObject, str + "6"));
            }
            if (!jSONObject.isNull(str + "7")) {
                songInfo.setOrgSongPath(jSONObject.getString(str + "7"));
            }
            if (!jSONObject.isNull(str + "8")) {
                songInfo.setOrgSongSize(JsonUtils.getJsonInt(jSONObject, str + "8"));
            }
            if (!jSONObject.isNull(str + "9")) {
                songInfo.setLrcPathOrUrl(jSONObject.getString(str + "9"));
            }
            if (!jSONObject.isNull(str + "10")) {
                songInfo.setLrcSize(JsonUtils.getJsonInt(jSONObject, str + "10"));
            }
            if (!jSONObject.isNull(str + "11")) {
                songInfo.setKrUrl(jSONObject.getString(str + "11"));
            }
            if (!jSONObject.isNull(str + "12")) {
                songInfo.setKrSize(JsonUtils.getJsonInt(jSONObject, str + "12"));
            }
            if (!jSONObject.isNull(str + "13")) {
                songInfo.setIconPath(jSONObject.getString(str + "13"));
            }
            if (!jSONObject.isNull(str + "14")) {
                songInfo.setIconSize(JsonUtils.getJsonInt(jSONObject, str + "14"));
            }
            if (!jSONObject.isNull(str + "15")) {
                songInfo.setCoverflowPath(jSONObject.getString(str + "15"));
            }
            if (!jSONObject.isNull(str + "16")) {
                songInfo.setSinger(jSONObject.getString(str + "16"));
            }
            if (!jSONObject.isNull(str + "17")) {
                songInfo.setRange(jSONObject.getString(str + "17"));
            }
            if (!jSONObject.isNull(str + "18")) {
                songInfo.setSongListType(JsonUtils.getJsonInt(jSONObject, str + "18"));
            }
            if (!jSONObject.isNull(str + "19")) {
                songInfo.setSongTag(jSONObject.getString(str + "19"));
            }
            if (!jSONObject.isNull(str + "20")) {
                songInfo.setSongIndex(jSONObject.getString(str + "20"));
            }
            if (!jSONObject.isNull(str + "21")) {
                songInfo.setSongTime(jSONObject.getString(str + "21"));
            }
            if (!jSONObject.isNull(str + "22")) {
                songInfo.setDifficulty(jSONObject.getString(str + "22"));
            }
            if (!jSONObject.isNull(str + "23")) {
                songInfo.setRecommend(JsonUtils.getJsonInt(jSONObject, str + "23"));
            }
            if (!jSONObject.isNull(str + "24")) {
                songInfo.setLastUpdate(jSONObject.getString(str + "24"));
            }
            if (!jSONObject.isNull(str + "25")) {
                songInfo.setEssence(jSONObject.getString(str + "25"));
            }
            if (!jSONObject.isNull(str + "26")) {
                songInfo.setEssenceSize(JsonUtils.getJsonInt(jSONObject, str + "26"));
            }
            if (!jSONObject.isNull(str + "27")) {
                songInfo.setEssenceTime(jSONObject.getString(str + "27"));
            }
            if (!jSONObject.isNull(str + "28")) {
                songInfo.setArtistIndex(jSONObject.getString(str + "28"));
            }
            if (!jSONObject.isNull(str + "29")) {
                songInfo.setSongInitialIndex(jSONObject.getString(str + "29"));
            }
            if (!jSONObject.isNull(str + "30")) {
                // toSortCode turns "0", "-1" and "1" into 0, 1 and 2.
                songInfo.setSongGuideState(toSortCode(jSONObject.getString(str + "30")));
            }
            if (!jSONObject.isNull(str + "31")) {
                // Key 33 is read later and overwrites this song type when present.
                songInfo.setSongType(JsonUtils.getJsonInt(jSONObject, str + "31"));
            }
            if (!jSONObject.isNull(str + "32")) {
                // Only the string "1" sets the backup flag; any other value clears it.
                if ("1".equals(jSONObject.getString(str + "32"))) {
                    songInfo.setBackupsSong(true);
                } else {
                    songInfo.setBackupsSong(false);
                }
            }

            if (!jSONObject.isNull(str + "33")) {
                String value = jSONObject.getString(str + "33");
                if (null != value) {
                    // 类型5按类型2处理
                    if (Integer.parseInt(value) == 5) {
                        songInfo.setSongType(2);
                    } else {
                        songInfo.setSongType(Integer.parseInt(value));
                    }
                }
            }

            //是否VIP标志
            songInfo.setVip(JsonUtils.jsonStringEquals(jSONObject, str + "34", "1"));
            // Keys 34 to 36 have no isNull guard, so missing values are left to the JsonUtils
            // helpers.
            songInfo.setChorusLrcUrl(JsonUtils.getJsonString(jSONObject, str + "35"));
            songInfo.setChorusLrcSize(JsonUtils.getJsonInt(jSONObject, str + "36"));

            if (!jSONObject.isNull(str + "37")) {
                songInfo.setMvSize(JsonUtils.getJsonInt(jSONObject, str + "37"));
            }

            if (!jSONObject.isNull(str + "38")) {
                songInfo.setMvUrl(JsonUtils.getJsonString(jSONObject, str + "38"));
            }
            if (!jSONObject.isNull("limitSongType")) {
                songInfo.setLimitSongType(JsonUtils.getJsonInt(jSONObject, "limitSongType"));
            }
        } catch (Exception e) {
            // Parsing stops at the first failure, but the partly filled SongInfo is still returned
            // with every field set before the error.
            e.printStackTrace();
        }
        return songInfo;
    }

    /**
     * Requests ApiUrls.version with platform 2, the song id and the app language, and returns the
     * raw response bytes.
     */
    public byte[] fetchSongDetail(String id) throws NetworkException, DataException {
        byte[] result;
        // 如果本地网络不可用
        if (NetworkManager.isNetworkAvailable() == false) {
            // 抛出例外
            throw new NetworkException();
        }

        // The client is set only for constructor type 1, so it is created here on first use.
        if (this.client == null) {
            this.client = new NetworkManager();
        }
        String url = ApiUrls.version + "?platform=2&song_id=" + id + "&applanguage=" + KuroAppUtils.getStringById(R.string.AppLanguage);

        try {
            result = this.client.sendGetBytes(url);
        } catch (Exception e) {
            // Every request failure is converted by ErrorUtils.toErrorResult, and the converted
            // exception is thrown.
            throw ErrorUtils.toErrorResult(e);
        }
        return result;
    }

    /**
     * Returns raw bytes for one page of recommendations; page, page_size and type go straight into
     * the query.
     */
    public byte[] fetchRecommendations(int page, int page_size, int type) throws NetworkException, DataException {
        byte[] result;
        // 如果本地网络不可用
        if (NetworkManager.isNetworkAvailable() == false) {
            // 抛出例外
            throw new NetworkException();
        }

        if (this.client == null) {
            this.client = new NetworkManager();
        }
        String url = ApiUrls.recommendUrl;
        // The newer endpoint is chosen only when type is 9 and the USE_NEW_SONG_RECOM preference
        // is true (default false). Both branches replace the URL assigned above.
        boolean is_new_reccomend = GamePrefs.getBoolean2("USE_NEW_SONG_RECOM", false);
        if (type == 9 && is_new_reccomend) {
            // 组合Url字串
            url = ApiUrls.newRecommendUrl + "?page=" + page + "&page_size=" + page_size + "&platform=2&model=" + type + "&channel_id=" + DeviceInfo.getChannelId() + "&applanguage=" + KuroAppUtils.getStringById(R.string.AppLanguage);

        } else {
            // 组合Url字串
            url = ApiUrls.recommendUrl + DeviceInfo.buildQueryString() + "&page=" + page + "&page_size=" + page_size + "&model=" + type + "&applanguage=" + KuroAppUtils.getStringById(R.string.AppLanguage);
        }

        try {
            result = this.client.sendGetBytes(url);
        } catch (Exception e) {
            throw ErrorUtils.toErrorResult(e);
        }

        return result;
    }

    /**
     * Returns the search configuration text; flag selects the alternate URL.
     */
    public String fetchSearchConfig(boolean flag) throws NetworkException, DataException {
        String str;
        // 如果本地网络不可用
        if (NetworkManager.isNetworkAvailable() == false) {
            // 抛出例外
            throw new NetworkException();
        }

        if (this.client == null) {
            this.client = new NetworkManager();
        }
        String url = (flag ? ApiUrls.altSearchConfigUrl : ApiUrls.searchConfigUrl) + "?applanguage=" + KuroAppUtils.getStringById(R.string.AppLanguage);

        try {
            str = this.client.sendGetString(url);
        } catch (Exception e) {
            throw ErrorUtils.toErrorResult(e);
        }
        return str;
    }

    /**
     * Only a missing network throws. Request, parse and save failures are printed and swallowed,
     * and the result is the "a" payload from parseResponse, or null.
     */
    public String fetchHotSearch(int i, boolean flag) throws NetworkException {
        String str = null;
        // 如果本地网络不可用
        if (NetworkManager.isNetworkAvailable() == false) {
            // 抛出例外
            throw new NetworkException();
        }

        if (this.client == null) {
            this.client = new NetworkManager();
        }

        // The cache file is rewritten only when the reply carries a non-null payload.
        String file = FileUtils.getStorageRoot() + "SongApp/cache/hot_search";
        // Platform is fixed at 2; the version name and app language are appended from device info
        // and resources.
        String url = (flag ? ApiUrls.altHotSearchUrl : ApiUrls.hotSearchUrl) + "?type=" + i + "&platform=" + 2 + "&veriosn=" + DeviceInfo.getVersionName() + "&applanguage=" + KuroAppUtils.getStringById(R.string.AppLanguage);

        try {
            String string = this.client.sendGetString(url);
            str = parseResponse(string);
            if (str != null) {
                // 保存到文件
                FileUtils.saveEncryptedText(file, str);
            }
        } catch (Exception e) {
            // If saving throws, str is already set, so the payload is still returned without a
            // cache update.
            e.printStackTrace();
        }

        return str;
    }
}
