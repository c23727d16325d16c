/*
 * Fetches song catalogue data over the network and from files under the storage root, and turns
 * the JSON replies into SongInfo lists, singer-group lists and category pages. Requests go through
 * a NetworkManager or a SongClient, each created lazily. Binary replies are tested with KCryptor
 * on their first 16 bytes and decrypted before parseSongList or parseSong reads them.
 * Recommendation lists are cached per tab id through readCachedSongList and writeCachedSongList,
 * and singer-group lists per group type through buildSongListUrl and saveSongList, so a later call
 * can read them without a request. parseSongList stores each reply's "b" version in preferences,
 * and isVersionCurrent compares a cached list against that stored number.
 */
package app.download;

import app.util.ApiUrls;
import app.util.AppLogger;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.GamePrefs;

import app.recorder.ErrorUtils;

import app.account.AccountBindingManager;

import app.ads.FileUtils;

import app.audio3.Utils;

import app.chorus.KSongInfo;

import app.data.NamedValue;
import app.data.SongInfo;

import app.db2.KSongHistoryDbHelper;

import app.exception.DataException;
import app.exception.NetworkException;

import app.net.NetworkManager;

import api.SongClient;

import check.SongPage;
import check.SongCategory;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared through getInstance; the cache files and the stored list version are shared by all of its
 * methods, so one call's writes change what later calls read.
 */
public class SongRepository {
    /**
     * Set on the first getInstance call and reused by every later call.
     */
    public static SongRepository instance = null;
    /**
     * Created in the constructor; each fetching method recreates it first if it has been set to
     * null.
     */
    public NetworkManager httpClient = null;
    /**
     * Only tested for null in fetchRecommendedSongs; no method is called on it in this class.
     */
    public SongCallback callback = null;

    /**
     * Their order is the section order of buildIndexedList. "#" comes last and collects groups
     * whose label was empty, since those labels are rewritten to "#".
     */
    public final String[] indexLetters = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };

    /**
     * Created on the first getSongClient call and reused afterwards.
     */
    public SongClient songClient = null;

    /**
     * The KSongHistoryDbHelper reference is not kept; only the effect of its constructor remains.
     */
    public SongRepository() {
        httpClient = new NetworkManager();
        new KSongHistoryDbHelper(HeroApplication.instance);
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static SongRepository getInstance() {
        if (instance == null) {
            instance = new SongRepository();
        }
        return instance;
    }

    /**
     * With no network it throws NetworkException before any request. After that, any failure is
     * printed and returned as "", so an error and an empty reply look the same to the caller. For
     * userId "42", songId 7 and clientType 1 the query is "?user_id=42&version=7&type=1"; the
     * values are appended as they are, without encoding.
     */
    public final String fetchUserData(String userId, int songId, int clientType) throws NetworkException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        try {
            if (httpClient == null) {
                httpClient = new NetworkManager();
            }
            String url = ApiUrls.userDataUrl +
                    "?user_id=" + userId +
                    "&version=" + songId +
                    "&type=" + clientType;
            return httpClient.sendGetString(url);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a SongPage with one SongCategory per entry of the "a" array. It returns null for a
     * blank reply or one whose "o" is "1". A parse or request failure is converted by
     * ErrorUtils.toErrorResult and thrown.
     */
    public SongPage fetchSingerList(int page, int channelId) throws NetworkException, DataException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (httpClient == null) {
            httpClient = new NetworkManager();
        }
        String url = ApiUrls.singerListUrl +
                DeviceInfo.buildQueryString() +
                "&page=" + page +
                "&id=" + channelId +
                "&applanguage=" + AppUtils.getStringById(R.string.AppLanguage);
        try {
            String responseText = httpClient.sendGetString(url);
            if (responseText == null || responseText.trim().length() == 0) {
                return null;
            }
            JSONObject root = new JSONObject(responseText);
            // An "o" value of "1" marks a reply without data, and the same check is made in
            // parseSong, parseSongList and parseSingerGroups.
            if (!root.isNull("o") && root.getString("o").equals("1")) {
                return null;
            }
            SongPage pageResult = new SongPage();
            try {
                // The "np" value is read but discarded; a value that is not a boolean only prints
                // a stack trace, and the page is still built.
                if (!root.isNull("np")) {
                    root.getBoolean("np");
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            String imageBaseUrl = root.getString("h");
            JSONArray dataArray = root.getJSONArray("a");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                SongCategory pageItem = new SongCategory();
                pageItem.name = item.getString("name");
                pageItem.id = item.getInt("id");
                // The icon URL is the shared prefix "h" followed by the item's "pic": with "h" as
                // "img/" and "pic" as "1.png" it becomes "img/1.png".
                pageItem.iconUrl = imageBaseUrl + item.getString("pic");
                // The list is created only when the first item arrives, so an empty "a" array
                // returns a page whose items is null, not an empty list.
                if (pageResult.items == null) {
                    pageResult.items = new ArrayList<>();
                }
                pageResult.items.add(pageItem);
            }
            return pageResult;
        } catch (Exception e) {
            throw ErrorUtils.toErrorResult(e);
        }
    }

    /**
     * Requests one page of songs for the signed-in account and decrypts the byte reply with
     * AppUtils.getDecryptedString before parseSongList reads it. Because parseSongList runs, the
     * reply's "b" version is also written to preferences.
     */
    public ArrayList<SongInfo> fetchSongPage(int songNo) throws NetworkException, DataException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (httpClient == null) {
            httpClient = new NetworkManager();
        }
        try {
            String loginId = AccountBindingManager.getInstance().getLoginId();
            // A null or empty login id is sent as "-1".
            if (loginId == null || loginId.length() <= 0) {
                loginId = "-1";
            }
            String url = ApiUrls.songPageUrl +
                    "?page=" + songNo +
                    "&userId=" + loginId +
                    "&code=" + AccountBindingManager.getInstance().currentUserId;
            byte[] responseData = httpClient.sendGetBytes(url);
            String responseText = AppUtils.getDecryptedString(responseData);
            ArrayList<SongInfo> songInfoList = parseSongList(responseText);
            // A null PaymentStore instance makes this throw NullPointerException, which the catch
            // below turns into the thrown error result.
            Objects.requireNonNull(PaymentStore.getInstance());
            return songInfoList;
        } catch (Exception e) {
            throw ErrorUtils.toErrorResult(e);
        }
    }

    /**
     * Returns a mixed list of index-letter Strings, each followed by NamedValue entries, or null
     * when there are no groups. With isSingerType true the groups come from the cached file for
     * this type. With false they are fetched, saved to that file and parsed.
     */
    public final List<Object> buildIndexedList(int type, boolean isSingerType, boolean isKtv)
            throws NetworkException, DataException {
        ArrayList<NamedValue> groupList;
        if (isSingerType) {
            try {
                String content;
                // Returns the cached file's text, or null for a type outside 1 to 3. A null result
                // recurses into the network branch.
                String cachedSongList = buildSongListUrl(type, isKtv);
                // Nothing cached yet (a new install): the list is fetched and cached, as the
                // network branch below does.
                if (cachedSongList == null || cachedSongList.length() <= 0) {
                    return buildIndexedList(type, false, isKtv);
                } else {
                    content = cachedSongList;
                }
                ArrayList<NamedValue> singerGroups = parseSingerGroups(content, type);
                groupList = singerGroups;
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                groupList = null;
            }
        } else {
            if (!NetworkManager.isNetworkAvailable()) {
                throw new NetworkException();
            }
            if (httpClient == null) {
                httpClient = new NetworkManager();
            }
            try {
                String applistResponse = getSongClient().fetchSongList(isKtv);
                // The reply is saved before it is parsed, so a reply that then fails to parse
                // still replaces the cached file.
                saveSongList(type, applistResponse, isKtv);
                ArrayList<NamedValue> parsedGroups = parseSingerGroups(applistResponse, type);
                groupList = parsedGroups;
            } catch (Exception e) {
                throw ErrorUtils.toErrorResult(e);
            }
        }

        if (groupList == null || groupList.size() <= 0) {
            return null;
        }

        // Each index letter is followed by the distinct groups whose label starts with it;
        // letters without any group are dropped again.
        ArrayList<Object> indexedList = new ArrayList<>();
        // Raised when the current group's value is already in the list. It is reset after each
        // skipped group, so the next match starts clear.
        int duplicateGroupFound = 0;
        // Example with groups (label "Bo", value v1), (label "", value v2) and (label "ba", value
        // v1). Under "B" the first group adds v1. The second group's label becomes "#". The third
        // matches "B" regardless of case but is skipped because v1 is already present, giving
        // ["B", v1]. Later "#" adds v2.
        for (int i = 0; i < indexLetters.length; i++) {
            indexedList.add(indexLetters[i]);
            int letterMatched = 0;
            for (int j = 0; j < groupList.size(); j++) {
                NamedValue group = groupList.get(j);
                String initials = group.label;
                if (Utils.isEmptyString(initials)) {
                    initials = "#";
                    group.label = initials;
                }
                // Only the first character of the label is compared, ignoring case, so "bob" and
                // "Bo" both land under "B".
                if (initials.substring(0, 1).equalsIgnoreCase(indexLetters[i])) {
                    // The duplicate search covers the whole list built so far, so a value already
                    // placed under an earlier letter is not added again under a later one.
                    for (int k = 0; k < indexedList.size(); k++) {
                        if (!(indexedList.get(k) instanceof String) &&
                                group.value.equalsIgnoreCase(((NamedValue) indexedList.get(k)).value)) {
                            duplicateGroupFound = 1;
                            break;
                        }
                    }
                    if (duplicateGroupFound == 0) {
                        // The entry is built from the value alone.
                        NamedValue clean = new NamedValue(group.value);
                        indexedList.add(clean);
                    } else {
                        duplicateGroupFound = 0;
                    }
                    // A match counts even when its value was skipped as a duplicate, so a letter
                    // whose only matches are duplicates stays in the list with no entry after it.
                    letterMatched = 1;
                }
            }
            if (letterMatched == 0) {
                // remove(Object) compares with String.equals, which is false for NamedValue
                // entries, so only this letter's String is removed. It is the only copy, because
                // each letter occurs once in indexLetters.
                indexedList.remove(indexLetters[i]);
            }
        }
        return indexedList;
    }

    /**
     * Returns null when songId is null or "-1", or when the reply has fewer than 16 bytes.
     * Otherwise the reply, decrypted if needed, is decoded with the platform default charset and
     * parsed by parseSong.
     */
    public SongInfo fetchSongDetail(String songId) throws NetworkException, DataException {
        if (!NetworkManager.isNetworkAvailable()) {
            throw new NetworkException();
        }
        if (songId == null || songId.equals("-1")) {
            return null;
        }
        if (httpClient == null) {
            httpClient = new NetworkManager();
        }
        try {
            byte[] rawBytes = getSongClient().fetchSongDetailBytes(songId);
            if (rawBytes == null || rawBytes.length < 16) {
                return null;
            }
            // The first 16 bytes tell whether the payload is KCryptor-encrypted.
            byte[] sample = new byte[16];
            System.arraycopy(rawBytes, 0, sample, 0, sample.length);
            SongInfo song;
            if (KCryptor.isEncrypted(sample)) {
                byte[] decrypted = KCryptor.decrypt(rawBytes);
                song = parseSong(new String(decrypted));
            } else {
                song = parseSong(new String(rawBytes));
            }
            return song;
        } catch (Exception e) {
            throw ErrorUtils.toErrorResult(e);
        }
    }

    /**
     * Mode 1 serves the cached tab list when it parses to a non-empty list, and otherwise fetches,
     * caches and returns the reply. Mode 2 always fetches and returns the reply. Outside channel
     * 109103 it then refreshes the mode-1 cache when that cache is stale. Checked exceptions,
     * NetworkException and DataException included, leave through sneakyThrow even though none is
     * declared.
     */
    public ArrayList<SongInfo> fetchRecommendedSongs(int mode, int limit, int tabId) {
        try {
            ArrayList<SongInfo> cachedResult = null;
            int needUpdate = 0;
            boolean useNewRecommend = GamePrefs.getBoolean2("USE_NEW_SONG_RECOM", false);
            // This reduces to mode 1 unless the USE_NEW_SONG_RECOM preference is on and tabId is
            // 9: in that case the cache is skipped and the list is always fetched.
            if (mode == 1 && ((useNewRecommend && tabId != 9) || !useNewRecommend)) {
                try {
                    // For tab 9 and for unmapped tab ids this reads suggest_list, which is first
                    // copied from the bundled asset if it is missing.
                    byte[] localBytes = readCachedSongList(tabId);
                    if (localBytes != null && localBytes.length > 0) {
                        byte[] localSample = new byte[16];
                        System.arraycopy(localBytes, 0, localSample, 0, localSample.length);
                        if (KCryptor.isEncrypted(localSample)) {
                            byte[] localDecrypted = KCryptor.decrypt(localBytes);
                            cachedResult = parseSongList(new String(localDecrypted, "utf-8"));
                        } else {
                            cachedResult = parseSongList(new String(localBytes, "utf-8"));
                        }
                    }
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                if (cachedResult != null && cachedResult.size() > 0) {
                    // A null PaymentStore instance throws NullPointerException here; it is not
                    // caught by the catches above and leaves through the outer catch.
                    Objects.requireNonNull(PaymentStore.getInstance());
                }
            }
            // The cache wins only when it produced at least one song; an empty or unreadable cache
            // falls through to the network.
            if (mode == 1 && cachedResult != null && cachedResult.size() > 0) {
                return cachedResult;
            }
            if (!NetworkManager.isNetworkAvailable()) {
                throw new NetworkException();
            }
            if (httpClient == null) {
                httpClient = new NetworkManager();
            }
            try {
                byte[] header = new byte[16];
                byte[] response = getSongClient().fetchRecommendedBytes(mode, limit, tabId);
                // Fewer than 16 bytes can't hold the KCryptor sample, so the method returns null
                // and writes nothing to the cache.
                if (response == null || response.length < 16) {
                    return null;
                }
                System.arraycopy(response, 0, header, 0, header.length);
                if (KCryptor.isEncrypted(header)) {
                    if (mode == 1) {
                        // The cache always holds encrypted bytes: encrypted replies are stored as
                        // received and plain ones after KCryptor.encrypt.
                        writeCachedSongList(tabId, response);
                    }
                    byte[] decrypted = KCryptor.decrypt(response);
                    cachedResult = parseSongList(new String(decrypted));
                } else {
                    if (mode == 1) {
                        writeCachedSongList(tabId, KCryptor.encrypt(response));
                    }
                    cachedResult = parseSongList(new String(response));
                }
                Objects.requireNonNull(PaymentStore.getInstance());
                // This check runs after parseSongList has stored the mode-2 reply's "b" as the
                // current version. The cached mode-1 list is therefore compared with that reply's
                // version.
                if (mode == 2 && DeviceInfo.getChannelId() != 109103) {
                    try {
                        byte[] cachedBytes = readCachedSongList(tabId);
                        if (cachedBytes != null && cachedBytes.length > 0) {
                            byte[] cachedSample = new byte[16];
                            System.arraycopy(cachedBytes, 0, cachedSample, 0, cachedSample.length);
                            if (KCryptor.isEncrypted(cachedSample)) {
                                byte[] cachedDecrypted = KCryptor.decrypt(cachedBytes);
                                if (!isVersionCurrent(new String(cachedDecrypted))) {
                                    needUpdate = 1;
                                }
                            } else if (!isVersionCurrent(new String(cachedBytes))) {
                                needUpdate = 1;
                            }
                        } else {
                            // A missing or empty cache file counts as stale.
                            needUpdate = 1;
                        }
                    } catch (IOException ioException2) {
                        ioException2.printStackTrace();
                        // A cache that can't be read counts as stale too.
                        needUpdate = 1;
                    }
                    if (needUpdate != 0) {
                        // The mode-1 reply fetched here only refreshes the cache; the mode-2
                        // result parsed above is still what is returned.
                        byte[] latestResponse = getSongClient().fetchRecommendedBytes(1, limit, tabId);
                        if (callback != null) {
                            Objects.requireNonNull(callback);
                        }
                        // A missing or short latestResponse leaves the cached copy as it is.
                        if (latestResponse != null && latestResponse.length >= 16) {
                            System.arraycopy(latestResponse, 0, header, 0, header.length);
                            if (KCryptor.isEncrypted(header)) {
                                writeCachedSongList(tabId, latestResponse);
                            } else {
                                writeCachedSongList(tabId, KCryptor.encrypt(latestResponse));
                            }
                        }
                    }
                }
                return cachedResult;
            } catch (Exception e) {
                throw ErrorUtils.toErrorResult(e);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the cached list for listType, or null when the file is empty or missing, or when
     * reading or parsing fails. Parsing goes through parseSongList, so the cached list's "b" also
     * overwrites the stored version.
     */
    public final ArrayList loadCachedSongs(int listType) {
        ArrayList<SongInfo> songList = null;
        try {
            byte[] cachedBytes = readCachedSongList(listType);
            if (cachedBytes != null && cachedBytes.length > 0) {
                byte[] cachedSample = new byte[16];
                System.arraycopy(cachedBytes, 0, cachedSample, 0, cachedSample.length);
                if (KCryptor.isEncrypted(cachedSample)) {
                    byte[] cachedDecrypted = KCryptor.decrypt(cachedBytes);
                    songList = parseSongList(new String(cachedDecrypted));
                } else {
                    songList = parseSongList(new String(cachedBytes));
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return songList;
    }

    /**
     * Reads "b" from the cached list and compares it with the version stored by parseSongList.
     * Cached "b" "12" against a stored 12 gives true, and against 11 gives false. A blank string
     * gives false. A missing "b" counts as 0, which matches only when no version has been stored,
     * since the default is 0.
     */
    public final boolean isVersionCurrent(String cachedSongList) {
        int serverVersion = 0;
        if (cachedSongList.trim().length() != 0) {
            try {
                JSONObject root = new JSONObject(cachedSongList);
                if (!root.isNull("b")) {
                    serverVersion = Integer.parseInt(root.getString("b"));
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            // The key, leading space included, must match the one parseSongList writes, or the
            // comparison always falls back to the default 0.
            int version = GamePrefs.getInt2(" KURO_OK_SONG_VERSION", 0);
            if (version == serverVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills a KSongInfo from short keys; a missing or null key leaves that field at its default.
     * Blank input or "o" "1" returns null. The numeric fields are read as strings and passed
     * through Integer.parseInt, so a non-numeric value throws NumberFormatException, not
     * JSONException.
     */
    public final SongInfo parseSong(String jsonText) throws JSONException {
        String strResult;
        if (jsonText.trim().length() == 0) {
            return null;
        }
        JSONObject child = new JSONObject(jsonText);
        if (!child.isNull("o")) {
            if (child.getString("o").equals("1")) {
                return null;
            }
        }
        KSongInfo song = new KSongInfo();
        if (!child.isNull("a")) {
            song.setSongStatus(Integer.parseInt(child.getString("a")));
        }
        if (!child.isNull("b")) {
            song.setSongId(child.getString("b"));
        }
        if (!child.isNull("c")) {
            song.setAlbum(child.getString("c"));
        }
        if (!child.isNull("d")) {
            song.setSongName(child.getString("d"));
        }
        if (!child.isNull("e")) {
            song.setFee(child.getString("e"));
        }
        if (!child.isNull("f")) {
            song.setMp3PathOrUrl(child.getString("f"));
        }
        if (!child.isNull("g")) {
            song.setMp3Size(Integer.parseInt(child.getString("g")));
        }
        if (!child.isNull("h")) {
            song.setOrgSongPath(child.getString("h"));
        }
        if (!child.isNull("i")) {
            song.setOrgSongSize(Integer.parseInt(child.getString("i")));
        }
        if (!child.isNull("j")) {
            song.setLrcPathOrUrl(child.getString("j"));
        }
        if (!child.isNull("k")) {
            song.setLrcSize(Integer.parseInt(child.getString("k")));
        }
        if (!child.isNull("l")) {
            song.setKrUrl(child.getString("l"));
        }
        if (!child.isNull("m")) {
            song.setKrSize(Integer.parseInt(child.getString("m")));
        }
        if (!child.isNull("n")) {
            song.setIconPath(child.getString("n"));
        }
        if (!child.isNull("oo")) {
            song.setIconSize(Integer.parseInt(child.getString("oo")));
        }
        if (!child.isNull("p")) {
            song.setCoverflowPath(child.getString("p"));
        }
        if (!child.isNull("q")) {
            song.setSinger(child.getString("q"));
        }
        if (!child.isNull("r")) {
            song.setRange(child.getString("r"));
        }
        if (!child.isNull("s")) {
            song.setSongListType(Integer.parseInt(child.getString("s")));
        }
        if (!child.isNull("t")) {
            song.setSongTag(child.getString("t"));
        }
        if (!child.isNull("u")) {
            song.setSongInitialIndex(child.getString("u"));
        }
        if (!child.isNull("v")) {
            song.setSongTime(child.getString("v"));
        }
        if (!child.isNull("w")) {
            song.setDifficulty(child.getString("w"));
        }
        if (!child.isNull("x")) {
            song.setRecommend(Integer.parseInt(child.getString("x")));
        }
        if (!child.isNull("y")) {
            song.setLastUpdate(child.getString("y"));
        }
        // "dd" overwrites the initial index set from "u".
        if (!child.isNull("z")) {
            song.setEssence(child.getString("z"));
        }
        if (!child.isNull("aa")) {
            song.setEssenceSize(Integer.parseInt(child.getString("aa")));
        }
        if (!child.isNull("bb")) {
            song.setEssenceTime(child.getString("bb"));
        }
        if (!child.isNull("cc")) {
            song.setArtistIndex(child.getString("cc"));
        }
        if (!child.isNull("dd")) {
            song.setSongInitialIndex(child.getString("dd"));
        }
        if (!child.isNull("ee")) {
            song.setSongGuideState(Integer.parseInt(child.getString("ee")));
        }
        if (!child.isNull("ff")) {
            song.setSongType(Integer.parseInt(child.getString("ff")));
        }
        if (!child.isNull("gg")) {
            // Only the string "1" turns score support on; any other present value sets 0.
            if ("1".equals(child.getString("gg"))) {
                song.setSupportScore(1);
            } else {
                song.setSupportScore(0);
            }
        }
        if (!child.isNull("hh") && (strResult = child.getString("hh")) != null) {
            // An "hh" of "5" is stored as lyric type 2; any other number is kept as it is, so "3"
            // gives 3.
            if (Integer.parseInt(strResult) == 5) {
                song.setLrcType(2);
            } else {
                song.setLrcType(Integer.parseInt(strResult));
            }
        }
        if (!child.isNull("sc")) {
            // Unlike the other keys, "sc" is read with getInt, so a numeric string or a number
            // both work.
            song.setSongChannelType(child.getInt("sc"));
        }
        return song;
    }

    /**
     * Created with argument 1 on the first call and reused by every request method.
     */
    public SongClient getSongClient() {
        if (songClient == null) {
            songClient = new SongClient(1);
        }
        return songClient;
    }

    /**
     * Logs the whole reply, then stores its "b" as the current list version before any song is
     * parsed. A reply whose songs then fail to parse has therefore already changed the version.
     * Returns null for blank input or "o" "1", and an empty list when "a" is missing.
     */
    public final ArrayList<SongInfo> parseSongList(String jsonText) throws JSONException {
        if (jsonText.trim().length() == 0) {
            return null;
        }
        AppLogger.getInstance().writeLog("parserSongList res = " + jsonText);
        JSONObject root = new JSONObject(jsonText);
        if (!root.isNull("o") && root.getString("o").equals("1")) {
            return null;
        }
        if (!root.isNull("b")) {
            GamePrefs.putInt2(" KURO_OK_SONG_VERSION", Integer.parseInt(root.getString("b")));
        }
        ArrayList<SongInfo> songList = new ArrayList<>();
        if (!root.isNull("a")) {
            // "a" is taken as JSON text and parsed again as an array.
            JSONArray array = new JSONArray(root.getString("a"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A song object whose "o" is "1" makes parseSong return null, and that null is
                // added to the list as it is.
                SongInfo parsedSong = parseSong(item.toString());
                songList.add(parsedSong);
            }
        }
        return songList;
    }

    /**
     * Type 1, 2 or 3 selects the array "a", "b" or "c", with value and label keys "a1"/"a2",
     * "b1"/"b2" or "c1"/"c2". Any other type returns an empty list. An entry missing a key keeps
     * that NamedValue field at its default.
     */
    public final ArrayList parseSingerGroups(String jsonText, int type) throws JSONException {
        if (jsonText == null || jsonText.trim().length() == 0) {
            return null;
        }
        AppLogger.getInstance().writeLog("parsertSingerTypeGroup:" + jsonText);
        JSONObject root = new JSONObject(jsonText);
        if (!root.isNull("o")) {
            if (root.getString("o").equals("1")) {
                return null;
            }
        }
        ArrayList<NamedValue> groups = new ArrayList<>();
        int itemIndex = 0;
        if (type == 1) {
            if (!root.isNull("a")) {
                JSONArray array = new JSONArray(root.getString("a"));
                while (itemIndex < array.length()) {
                    NamedValue singer = new NamedValue();
                    JSONObject item = array.getJSONObject(itemIndex);
                    if (!item.isNull("a1")) {
                        singer.value = item.getString("a1");
                    }
                    if (!item.isNull("a2")) {
                        singer.label = item.getString("a2");
                    }
                    groups.add(singer);
                    itemIndex++;
                }
            }
        } else if (type == 2) {
            if (!root.isNull("b")) {
                JSONArray array = new JSONArray(root.getString("b"));
                while (itemIndex < array.length()) {
                    NamedValue singer = new NamedValue();
                    JSONObject item = array.getJSONObject(itemIndex);
                    if (!item.isNull("b1")) {
                        singer.value = item.getString("b1");
                    }
                    if (!item.isNull("b2")) {
                        singer.label = item.getString("b2");
                    }
                    groups.add(singer);
                    itemIndex++;
                }
            }
        } else if (type == 3) {
            if (!root.isNull("c")) {
                JSONArray array = new JSONArray(root.getString("c"));
                while (itemIndex < array.length()) {
                    NamedValue singer = new NamedValue();
                    JSONObject item = array.getJSONObject(itemIndex);
                    if (!item.isNull("c1")) {
                        singer.value = item.getString("c1");
                    }
                    if (!item.isNull("c2")) {
                        singer.label = item.getString("c2");
                    }
                    groups.add(singer);
                    itemIndex++;
                }
            }
        }
        return groups;
    }

    /**
     * Returns the text of the cached group file, not a URL. Group types 1, 2 and 3 map to the man,
     * woman and group files, isKtv picks the "_live" variant, and any other type gives null.
     */
    public final String buildSongListUrl(int groupType, boolean isKtv) {
        String songListUrl;

        switch (groupType) {
            case 1:
                songListUrl = FileUtils.readTextFile(FileUtils.getStorageRoot() + (isKtv ? "MdkbKge/songlist/all_man_live" : "MdkbKge/songlist/all_man"), "UTF-8");
                break;
            case 2:
                songListUrl = FileUtils.readTextFile(FileUtils.getStorageRoot() + (isKtv ? "MdkbKge/songlist/all_woman_live" : "MdkbKge/songlist/all_woman"), "UTF-8");
                break;
            case 3:
                songListUrl = FileUtils.readTextFile(FileUtils.getStorageRoot() + (isKtv ? "MdkbKge/songlist/all_group_live" : "MdkbKge/songlist/all_group"), "UTF-8");
                break;
            default:
                songListUrl = null;
                break;
        }
        return songListUrl;
    }

    /**
     * Each listed id reads its own file. Id 9 and every unlisted id (6, 8 or anything else) share
     * suggest_list, which is seeded from the bundled asset when it does not exist. Read failures
     * and a failing asset copy are thrown as IOException.
     */
    public final byte[] readCachedSongList(int listType) throws IOException {
        byte[] cachedData;
        switch (listType) {
            case 1:
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/new_k_list");
                break;
            case 2:
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/ktv_list");
                break;
            case 3:
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/popularity_list");
                break;
            case 4:
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/power_list");
                break;
            case 5:
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/new_song_list");
                break;
            case 7:
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/accidence_list");
                break;
            case 10:
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/you_like_list");
                break;
            default:
                // The suggestion list is seeded from the bundled asset when missing.
                String assetSong = FileUtils.getStorageRoot() + "MdkbKge/songlist/suggest_list";
                if (!FileUtils.fileExists(assetSong)) {
                    FileUtils.deleteFile(assetSong);
                    InputStream in = HeroApplication.instance.getAssets().open("suggest_list");
                    File f = new File(assetSong);
                    FileUtils.copyStreamToFile(f, in);
                }
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/suggest_list");
                break;
            case 9:
                String assetKey = FileUtils.getStorageRoot() + "MdkbKge/songlist/suggest_list";
                if (!FileUtils.fileExists(assetKey)) {
                    FileUtils.deleteFile(assetKey);
                    InputStream in2 = HeroApplication.instance.getAssets().open("suggest_list");
                    File f2 = new File(assetKey);
                    FileUtils.copyStreamToFile(f2, in2);
                }
                cachedData = FileUtils.readFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/suggest_list");
                break;
        }
        return cachedData;
    }

    /**
     * Writes the reply as UTF-8 to the same file buildSongListUrl reads for this group type and
     * isKtv. Group types outside 1 to 3 write nothing.
     */
    public final void saveSongList(int groupType, String response, boolean isKtv) {
        switch (groupType) {
            case 1:
                // Each save replaces the existing file, so only the latest response is kept.
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + (isKtv ? "MdkbKge/songlist/all_man_live" : "MdkbKge/songlist/all_man"), response.getBytes(StandardCharsets.UTF_8));
                break;
            case 2:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + (isKtv ? "MdkbKge/songlist/all_woman_live" : "MdkbKge/songlist/all_woman"), response.getBytes(StandardCharsets.UTF_8));
                break;
            case 3:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + (isKtv ? "MdkbKge/songlist/all_group_live" : "MdkbKge/songlist/all_group"), response.getBytes(StandardCharsets.UTF_8));
                break;
        }
    }

    /**
     * Uses the same id-to-file mapping as readCachedSongList, but unlisted ids write nothing,
     * while reads for them fall back to suggest_list.
     */
    public final void writeCachedSongList(int listType, byte[] data) {
        switch (listType) {
            case 1:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/new_k_list", data);
                break;
            case 2:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/ktv_list", data);
                break;
            case 3:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/popularity_list", data);
                break;
            case 4:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/power_list", data);
                break;
            case 5:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/new_song_list", data);
                break;
            case 7:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/accidence_list", data);
                break;
            case 9:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/suggest_list", data);
                break;
            case 10:
                FileUtils.writeFileBytes(FileUtils.getStorageRoot() + "MdkbKge/songlist/you_like_list", data);
                break;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens and the original throwable leaves as it is.
        // The RuntimeException return type lets callers write "throw sneakyThrow(t)", and the
        // method never returns normally.
        throw (T) thrown;
    }

    /**
     * Declares no methods, so a callback can be stored but nothing can be called on it.
     */
    public interface SongCallback {}
}
