/*
 * Downloads a binary configuration packet from a rotating pool of server URLs and unpacks it into
 * static CDN URL fields, GamePrefs entries, an encrypted private file and app-level switches.
 * fetchCompositeInfo makes up to eight attempts, moving UrlPool on after each failure, and passes
 * the first response whose leading status byte is 1 to handle. handle strips an 8-byte header and
 * a 16-byte marker, decrypts the body when needed, then walks it with readByte, readInt and
 * readString. Every field's position depends on the lengths read before it, so the order of reads
 * must match the packet layout exactly. The trailing JSON block goes to applyJsonConfig, which can
 * also be called directly, and it can replace the URL pool used by the next fetch.
 */
package app.picker;

import android.content.Context;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import app.account.AccountBindingManager;
import app.chorus.OverseasManager;
import app.live.room3.OkeLiveImpl;
import app.net.NetworkManager;
import app.notice.NoticeManager;
import app.util.ByteUtils;
import app.util.DeviceInfo;
import app.util.GamePrefs;
import app.util.JsonUtils;
import app.util.KuroAppUtils;
import app.util.ServerUrlInfo;
import app.util.UrlPool;
import app.widget.LogHelper;

import app.audio3.AppConfig;
import app.audio3.DeviceBrand;
import app.audio3.ExtensionsKt;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.Utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompositeInfoProtocolManager {
    /**
     * Created on first use by fetchCompositeInfo and reused on later calls. Because it is public,
     * it can be set before the first fetch to supply a different client.
     */
    public NetworkManager httpClient = null;

    /**
     * Copies len bytes starting at start and decodes them as UTF-8. Returns null for a null array
     * or a range that runs past the end: start 10 with len 5 on a 12-byte array gives 15 > 12, so
     * null. A len of 0 at a valid offset yields an empty string, not null.
     */
    public final String readString(byte[] data, int start, int len) {
        String ret = null;
        if (data == null) {
            return null;
        }

        // Any range that ends at or before data.length passes. A start exactly at the end with len
        // 0 still passes.
        if (start + len > data.length) {
            return null;
        }

        byte[] temp = new byte[len];
        System.arraycopy(data, start, temp, 0, len);

        // A decoding failure is only printed and the method returns null. Callers in handle treat
        // that the same as a short buffer.
        try {
            ret = new String(temp, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the single byte at start, converted through ByteUtils.bytesToInt. It returns 0 for a
     * null or empty array, or when start is at or past the end, so callers cannot tell a real zero
     * byte from missing data.
     */
    public final int readByte(byte[] data, int start) {
        if (data == null || data.length <= 0) {
            return 0;
        }

        if (start + 1 > data.length) {
            return 0;
        }

        byte[] temp = new byte[1];
        System.arraycopy(data, start, temp, 0, 1);
        int ret = ByteUtils.bytesToInt(temp, false);

        return ret;
    }

    /**
     * Reads four bytes at start through ByteUtils.bytesToInt with the same flag readByte uses. It
     * returns 0 when fewer than four bytes remain: on a 10-byte array, start 7 gives 11 > 10, so
     * the result is 0. In handle, a 0 length then makes the next readString return an empty string
     * or null instead of failing.
     */
    public final int readInt(byte[] data, int start) {
        if (data == null) {
            return 0;
        }

        if (start + 4 > data.length) {
            return 0;
        }

        byte[] temp = new byte[4];
        System.arraycopy(data, start, temp, 0, 4);
        int ret = ByteUtils.bytesToInt(temp, false);
        return ret;
    }


    /**
     * Runs the retry loop and then parses the accepted response in the same call, so parsing only
     * starts once the loop has finished.
     */
    public void fetchCompositeInfo() {
        if (httpClient == null) {
            httpClient = new NetworkManager();
        }

        byte[] data = null;
        int reqCount = 0;

        // The URL is rebuilt on each pass so that it picks up the pool entry selected by the
        // previous advance() and the current login id.
        do {
            String uid = AccountBindingManager.getInstance().getLoginId();
            // A missing or blank login id is sent as user_id=0.
            if (uid == null || uid.trim().length() <= 0) {
                uid = "0";
            }
            String baseUrl = UrlPool.getInstance().currentOrFirst();
            // DeviceBrand.isSupported only selects between the two endpoint paths; the query
            // string is identical for both.
            boolean isOfficialServerMode = DeviceBrand.isSupported;
            Logger2.logInfo("URLConstants", "isOfficialServerMode: " + isOfficialServerMode);
            String url = baseUrl + (isOfficialServerMode ? "/Interface/PitchTracking/v3/GetSongList10" : "/Interface/PitchTracking/v3/GetSongList11")
                    + "?channelId=" + DeviceInfo.getChannelId() + "&platform=2" + "&version=" + DeviceInfo.getVersionName() + "&user_id=" + uid + "&imei=" + DeviceInfo.getDeviceId() + "&is_new=1&is_five=1&message_version=0" + "&listVersion=0";

            try {
                byte[] response = httpClient.sendGetBytes(url);
                // Responses shorter than 8 bytes count as failures. The first byte of the 8-byte
                // header is the status checked below.
                if (response != null && response.length >= 8) {
                    byte[] payload = new byte[8];
                    System.arraycopy(response, 0, payload, 0, 8);

                    System.out.println("状态 0失败 1成功 " + payload[0]);

                    // Setting reqCount to 8 ends the loop: ++reqCount makes it 9, which fails the
                    // < 8 test. The log below therefore shows 9 after a success and 8 after eight
                    // failures.
                    if (payload[0] == 1) {
                        data = response;
                        // 成功后结束重试
                        reqCount = 8;
                    } else {
                        // Any status other than 1 moves the pool to its next URL before the next
                        // attempt.
                        UrlPool.getInstance().advance();
                    }
                } else {
                    Logger2.logError("CompositeInfoProtocolManager", "loadCompositeInfoProtocol: null");
                    UrlPool.getInstance().advance();
                }
            } catch (Exception e) {
                // Network and other exceptions are also counted as attempts and rotate the pool,
                // so one unreachable host costs only one of the eight tries.
                Logger2.logError("CompositeInfoProtocolManager", "loadCompositeInfoProtocol: " + e);
                UrlPool.getInstance().advance();
            }
        } while (++reqCount < 8); // 使用最新全局动态域名进行重试

        LogHelper.log("loadCompositeInfoProtocol reqCount: ", reqCount, "CompositeInfoProtocolManager");

        // After eight failures data is still null and handle returns at once, so all previously
        // stored values stay untouched.
        try {
            handle(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expected layout: an 8-byte header, then 16 bytes checked for encryption, then the field
     * body. Fields are read in a fixed order. A problem partway through abandons the remaining
     * fields, but values already written are kept.
     */
    public final void handle(byte[] data) {
        if (data == null || data.length <= 0) {
            return;
        }

        try {
            // fetchCompositeInfo only passes arrays of at least 8 bytes. A shorter array from
            // another caller makes this allocation throw, and the outer catch absorbs that.
            byte[] bTemp = new byte[data.length - 8];
            System.arraycopy(data, 8, bTemp, 0, bTemp.length);

            // 前16字节用于判断数据是否加密
            if (bTemp.length < 16) {
                return;
            }

            byte[] bTemp2 = new byte[16];
            System.arraycopy(bTemp, 0, bTemp2, 0, 16);

            // When the marker says the data is encrypted, the whole remainder, including those 16
            // bytes, goes to KCryptor.decrypt. Otherwise the 16 bytes are dropped and the rest is
            // used as-is.
            boolean isEncrypt = KCryptor.isEncrypted(bTemp2);
            byte[] bData;
            if (isEncrypt) {
                bData = KCryptor.decrypt(bTemp);
            } else {
                bData = new byte[bTemp.length - 16];
                System.arraycopy(bTemp, 16, bData, 0, bTemp.length - 16);
            }

            // offset is the single read cursor. Each step reads a length, moves past it, then
            // moves past that many bytes of payload.
            int offset = 0;
            int len = 0;

            // The first seven fields are CDN base URLs, each with a one-byte length prefix instead
            // of the four-byte prefix used later. A field that runs past the end sets its static
            // field to null.
            len = readByte(bData, offset);
            offset++;
            KuroAppUtils.cdnBaseUrl = readString(bData, offset, len);
            offset += len;

            len = readByte(bData, offset);
            offset++;
            KuroAppUtils.cdnSongBaseUrl = readString(bData, offset, len);
            offset += len;

            len = readByte(bData, offset);
            offset++;
            KuroAppUtils.cdnRecordBaseUrl = readString(bData, offset, len);
            offset += len;

            len = readByte(bData, offset);
            offset++;
            KuroAppUtils.cdnToneBaseUrl = readString(bData, offset, len);
            offset += len;

            len = readByte(bData, offset);
            offset++;
            KuroAppUtils.cdnAlbumBaseUrl = readString(bData, offset, len);
            offset += len;

            len = readByte(bData, offset);
            offset++;
            KuroAppUtils.cdnIconBaseUrl = readString(bData, offset, len);
            offset += len;

            len = readByte(bData, offset);
            offset++;
            KuroAppUtils.cdnLrcBaseUrl = readString(bData, offset, len);
            offset += len;

            // The first four-byte-length field is read and discarded; the read only serves to
            // advance offset past it.
            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            // The seven URLs are joined with "&", encrypted and written to the private file. A URL
            // that failed to read appears as the text "null" in this string.
            String string = KuroAppUtils.cdnBaseUrl + "&" + KuroAppUtils.cdnSongBaseUrl + "&" + KuroAppUtils.cdnRecordBaseUrl + "&" + KuroAppUtils.cdnToneBaseUrl + "&" + KuroAppUtils.cdnAlbumBaseUrl + "&" + KuroAppUtils.cdnIconBaseUrl + "&" + KuroAppUtils.cdnLrcBaseUrl;
            byte[] b = string.getBytes("UTF-8");
            byte[] encrtptData = KCryptor.encrypt(b);

            FileOutputStream out = null;
            try {
                // MODE_PRIVATE replaces any earlier content of the file. Open and write errors are
                // only printed, and parsing continues with the next field.
                out = HeroApplication.instance.openFileOutput("hero_ok_dt", Context.MODE_PRIVATE);
                out.write(encrtptData);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            // Skips a field by length alone without decoding it. This keeps offset aligned exactly
            // as a discarded readString would.
            len = readInt(bData, offset);
            offset += 4 + len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            String InfoSongShareContent = readString(bData, offset, len);
            offset += len;
            // A null result means the field ran past the buffer, and the stored preference is then
            // left as it was. A zero-length field stores an empty string.
            if (InfoSongShareContent != null) {
                GamePrefs.putString2("KURO_OK_NORMAL_SHARE_CONTENT", InfoSongShareContent);
            }


            len = readInt(bData, offset);
            offset += 4;
            String InfoOriChorusShareContent = readString(bData, offset, len);
            offset += len;
            if (InfoOriChorusShareContent != null) {
                GamePrefs.putString2("KURO_OK_ORIGINAL_CHORUS_SHARE_CONTENT", InfoOriChorusShareContent);
            }

            len = readInt(bData, offset);
            offset += 4;
            String InfoParChorusShareContent = readString(bData, offset, len);
            offset += len;
            if (InfoParChorusShareContent != null) {
                GamePrefs.putString2("KURO_OK_PARTIN_CHORUS_SHARE_CONTENT", InfoParChorusShareContent);
            }

            len = readInt(bData, offset);
            offset += 4;
            String InfoRanListenerSingSongShareContent = readString(bData, offset, len);
            offset += len;
            if (InfoRanListenerSingSongShareContent != null) {
                GamePrefs.putString2("KURO_OK_RANDON_LISTENER_SHARE_CONTENT", InfoRanListenerSingSongShareContent);
            }


            // This is a four-byte flag value rather than a length. Only the value 1 enables the
            // preference, and any other value, including 0 from a short buffer, disables it.
            int showroomAdFlags = readInt(bData, offset);
            offset += 4;
            if (showroomAdFlags == 1) {
                GamePrefs.putBoolean2("KURO_OK_IS_SHOW_PLAYER_PAGE_AD", true);
            } else {
                GamePrefs.putBoolean2("KURO_OK_IS_SHOW_PLAYER_PAGE_AD", false);
            }

            len = readInt(bData, offset);
            offset += 4 + len;

            // This value is stored as a number rather than used as a length, so offset moves by
            // only 4.
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putInt2("KURO_OK_LATEST_USER_PROTOCOL_VERSIOINF", len);

            len = readInt(bData, offset);
            offset += 4;
            String newTelentCallStateAndVersion = readString(bData, offset, len);
            offset += len;
            if (newTelentCallStateAndVersion != null) {
                // The value is split on a literal "|" and needs at least three parts. It is stored
                // only when the first part is "0": "0|5|12" stores "5|12", while "1|5|12" or "0|5"
                // leaves the preference unchanged.
                String[] telentValues = newTelentCallStateAndVersion.split("\\|");
                if (telentValues != null && telentValues.length >= 3) {
                    String telentSate = telentValues[0];
                    boolean isOpen = telentSate.equals("0");
                    if (isOpen) {
                        GamePrefs.putString2("TALENT_SQUARE_AD_STATE_AND_VERSION", telentValues[1] + "|" + telentValues[2]);
                    }
                }
            }

            len = readInt(bData, offset);
            offset += 4;
            String InfoExtendSongShareContent = readString(bData, offset, len);
            offset += len;
            if (InfoExtendSongShareContent != null) {
                GamePrefs.putString2("KURO_OK_EXTEND_SONG_SHARE_CONTENT", InfoExtendSongShareContent);
            }

            len = readInt(bData, offset);
            offset += 4 + len;

            len = readInt(bData, offset);
            offset += 4 + len;

            len = readInt(bData, offset);
            offset += 4 + len;

            len = readInt(bData, offset);
            offset += 4;
            String ksongUrl = readString(bData, offset, len);
            offset += len;
            if (ksongUrl != null) {
                GamePrefs.putString2(" KURO_OK_KSONG_LOG_URL", ksongUrl);
            }

            len = readInt(bData, offset);
            offset += 4;
            String onlineUrl = readString(bData, offset, len);
            offset += len;
            if (onlineUrl != null) {
                GamePrefs.putString2(" KURO_OK_ONLINE_PLAER_LOG_URL", onlineUrl);
            }

            // This is another plain integer field, stored as read with no payload following it.
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putInt2(" KURO_OK_SONG_VERSION", len);

            len = readInt(bData, offset);
            offset += 4 + len;

            len = readInt(bData, offset);
            offset += 4;
            // systemTime is stored even when it is null. The next step moves past four bytes that
            // are never read.
            String systemTime = readString(bData, offset, len);
            offset += len;
            GamePrefs.putString2("systemTime", systemTime);
            offset += 4;

            // Two plain integers follow. Both are combined with systemTime into one "|"-separated
            // record, for example "T|0|1", and saved through NoticeManager's cache with the
            // argument 4.
            len = readInt(bData, offset);
            offset += 4;
            int noticeIsDel = len;
            len = readInt(bData, offset);
            offset += 4;
            int huaHuaIsDel = len;

            NoticeManager.getInstance().cache.saveRecord(systemTime + "|" + noticeIsDel + "|" + huaHuaIsDel, 4);


            // This is a plain integer stored directly; its four bytes are not a length.
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putInt2("KURO_OK_VOTE_LIST_UPDATE_SP_TIME", len);

            // A run of fields, each read and discarded, plus lone integers that are read but
            // unused. They must stay in order so that the switch flags and JSON block after them
            // line up.
            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;
            readString(bData, offset, len);
            offset += len;

            len = readInt(bData, offset);
            offset += 4;

            // 是否海外IP:1 海外 0普通
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putBoolean2("KURO_OK_OVERSEAS_IP", len == 1);

            // 添加练歌功能入口,本地歌曲唱歌
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putBoolean2("KURO_OK_LOCAL_SONG_SING", len == 1);

            // 添加练歌功能入口,本地歌曲合唱
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putBoolean2("KURO_OK_LOCAL_SONG_CHROUS", len == 1);

            // 分享歌曲协议版本号
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putInt2("KURO_OK_SHARE_SONG_PROTOCOL_VERSION", len);

            // An integer that is read but unused; it still has to be consumed to keep offset
            // aligned.
            len = readInt(bData, offset);
            offset += 4;

            // 账号有效时间
            len = readInt(bData, offset);
            offset += 4;
            // The four-byte value is widened to long for storage, so the range of the stored value
            // is that of an int.
            GamePrefs.putLong2("KURO_OK_ACCOUNT_VALIDE_TIME", len);


            // 歌曲基础信息服务器版本号
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putInt2("KURO_OK_KSONG_INFO_SERVER_VERION", len);


            // Skips one more length-prefixed field without decoding it.
            len = readInt(bData, offset);
            offset += 4 + len;


            // 首页是否展示拍卖,0 隐藏1 展示
            len = readInt(bData, offset);
            offset += 4;
            GamePrefs.putBoolean2("KURO_OK_IS_SHOW_AUCTION", len == 1);

            // One byte is skipped. The next byte is read as an unsigned value (0-255) and used
            // as the number of bytes to skip.
            offset++;
            int configVersion = bData[offset++] & 0xFF;
            offset += configVersion;

            // The JSON block is length-prefixed, but this field is copied directly rather than
            // through the bounds-checking helpers. The direct accesses on the lines above and
            // below throw when the data runs short, and the outer catch then ends handle without
            // calling applyJsonConfig. A length of 0 yields an empty string, which applyJsonConfig
            // ignores.
            len = readInt(bData, offset);
            offset += 4;
            bTemp2 = new byte[len];
            System.arraycopy(bData, offset, bTemp2, 0, len);

            String jsonString = new String(bTemp2, "UTF-8");
            applyJsonConfig(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one JSON configuration object to preferences and app switches. jsonString must be
     * non-null, because trim() is called on it. Blank input changes nothing.
     */
    public final void applyJsonConfig(String jsonString) {
        if (jsonString.trim().length() > 0) {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug("CompositeInfoProtocolManager", "Json: " + jsonString);
            }
            try {
                // A parse failure, or a missing "a" key (getString throws for it), makes the catch
                // below skip every remaining key, so nothing after "a" is applied.
                JSONObject jsonObject = new JSONObject(jsonString);
                String a = jsonObject.getString("a");
                GamePrefs.putString2("kURO_OK_NOTONE_LRC_URL", a);

                // isNull is true both for an absent key and for a JSON null. Each optional key
                // therefore leaves its existing stored value unchanged when it is left out.
                if (!jsonObject.isNull("e")) {
                    String e = jsonObject.getString("e");
                    // A "/" is appended to these two values before storing; the keys g and h are
                    // stored unchanged.
                    GamePrefs.putString2("CHAT_REC_VICOE_HEADER_URL", e + "/");
                }

                if (!jsonObject.isNull("f")) {
                    String f = jsonObject.getString("f");
                    GamePrefs.putString2("CHAT_REC_PHOTO_HEADER_URL", f + "/");
                }

                if (!jsonObject.isNull("g")) {
                    String g = jsonObject.getString("g");
                    GamePrefs.putString2("CHAT_GIFT_HEADER_URL", g);
                }

                if (!jsonObject.isNull("h")) {
                    String h = jsonObject.getString("h");
                    GamePrefs.putString2("CHAT_USER_HEADER_URL", h);
                }

                if (!jsonObject.isNull("i")) {
                    String i = jsonObject.getString("i");
                    // The value arrives as a string and is parsed. A non-numeric value throws
                    // NumberFormatException, which ends the method and skips all later keys.
                    GamePrefs.putInt2("IS_SHOW_COUNTRY_LIST", Integer.parseInt(i));
                }

                if (!jsonObject.isNull("j")) {
                    String j = jsonObject.getString("j");
                    GamePrefs.putInt2("SERVICE_OR_CLIENT_VERIFY_CODE", Integer.parseInt(j));
                }

                // This runs after the e to j writes above, whatever subset of those keys was
                // present.
                KuroAppUtils.loadChatUrlsFromPrefs();

                if (!jsonObject.isNull("sa")) {
                    // The value is read and its result discarded.
                    JsonUtils.getJsonInt(jsonObject, "sa");
                }

                // 专辑头像路径
                if (!jsonObject.isNull("d")) {
                    String d = jsonObject.optString("d");
                    GamePrefs.putString2(KuroAppUtils.albumHeadUrlKey, d);
                }

                // Kroom头像地址
                if (!jsonObject.isNull("m")) {
                    String m = jsonObject.optString("m");
                    GamePrefs.putString2(KuroAppUtils.defaultHeaderKey, m);
                }

                // app icon 地址
                if (!jsonObject.isNull("n")) {
                    String n = jsonObject.optString("n");
                    GamePrefs.putString2(KuroAppUtils.appIconKey, n);
                }

                // 内分享
                if (!jsonObject.isNull("r")) {
                    // optInt returns 0 when the value cannot be read as a number, so a non-numeric
                    // "r" stores 0 instead of aborting.
                    int bHeroOkInternalShareFlags = jsonObject.optInt("r");
                    GamePrefs.putInt2(KuroAppUtils.internalShareKey,
                            bHeroOkInternalShareFlags);
                }
                if (!jsonObject.isNull("s")) {
                    jsonObject.optInt("s");
                }

                // Kroom 开通会员跳转链接
                if (!jsonObject.isNull("t")) {
                    String t = jsonObject.optString("t");
                    GamePrefs.putString2(KuroAppUtils.vipJumpUrlKey, t);

                }

                if (!jsonObject.isNull("q")) {
                String q = jsonObject.optString("q");
                GamePrefs.putString2(KuroAppUtils.getStringById(R.string.SP_KEY_KSONG_RANK), q);
            }

                // 用户头像的大小(byte)
                if (!jsonObject.isNull("userIconMaxlen")) {
                    int userIconMaxLens = jsonObject.optInt("userIconMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_USERHAED_SIZE), userIconMaxLens);
                }
                // 用户主页背景的大小(byte)
                if (!jsonObject.isNull("userBgMaxlen")) {
                    int userBgMaxlen = jsonObject.optInt("userBgMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_TALENTSPACE_BG_SIZE), userBgMaxlen);
                }
                // 用户相册的大小(byte)
                if (!jsonObject.isNull("userPhotoMaxlen")) {
                    int userPhotoMaxlen = jsonObject.optInt("userPhotoMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_ALBUM_PHOTO_SIZE), userPhotoMaxlen);
                }
                // KOneline房间图标的大小(byte)
                if (!jsonObject.isNull("kOlineIconMaxlen")) {
                    int kOlineIconMaxlen = jsonObject.optInt("kOlineIconMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_LIVEROOM_BG_SIZE), kOlineIconMaxlen);
                }
                // 聊天信息图片大小(byte)
                if (!jsonObject.isNull("chatImgMaxlen")) {
                    int chatImgMaxlen = jsonObject.optInt("chatImgMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_CHAT_IMG_SIZE), chatImgMaxlen);
                }
                // 歌曲分享图片大小(byte)
                if (!jsonObject.isNull("songShareImgMaxlen")) {
                    int songShareImgMaxlen = jsonObject.optInt("songShareImgMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_SHARE_IMG_SIZE), songShareImgMaxlen);
                }
                //// 战队头像限制大小(byte)
                if (!jsonObject.isNull("familyIconMaxlen")) {
                    int familyIconMaxlen = jsonObject.optInt("familyIconMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_FAMILYHEAD_SIZE), familyIconMaxlen);
                }
                //// 战队动态图片限制大小(byte)
                if (!jsonObject.isNull("familyDynamicImgMaxlen")) {
                    int familyDynamicImgMaxlen = jsonObject.optInt("familyDynamicImgMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_FAMILY_DYNAMIC_IMG_SIZE), familyDynamicImgMaxlen);
                }
                //// 战队背景限制大小(byte)
                if (!jsonObject.isNull("familyBgMaxlen")) {
                    int familyBgMaxlen = jsonObject.optInt("familyBgMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_FAMILY_BG_SIZE), familyBgMaxlen);
                }
                //// 歌单封面限制大小(byte)
                if (!jsonObject.isNull("albumBgMaxlen")) {
                    int albumBgMaxlen = jsonObject.optInt("albumBgMaxlen");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_ALBUM_SONG_COVER), albumBgMaxlen);
                }

                // kroom公告时间、KOl进房前广告显示间隔
                if (!jsonObject.isNull("adTime")) {
                    int kroomAdTime = jsonObject.optInt("adTime");
                    GamePrefs.putLong2(KuroAppUtils.getStringById(R.string.SP_KEY_KROOM_AD_DUE_TIME), kroomAdTime);
                }

                // 自动重导过期歌曲最大时间
                if (!jsonObject.isNull("checkDlMaxTime")) {
                    int checkDlMaxTime = jsonObject.optInt("checkDlMaxTime");
                    GamePrefs.putInt2(KuroAppUtils.getStringById(R.string.SP_KEY_SONG_DOWN_OVERTIME_TIME), checkDlMaxTime);
                }
                // 后台服务器返回荣誉等级过期时间
                if (!jsonObject.isNull("zxExprieTime")) {
                    int honorStateDueTime = jsonObject.optInt("zxExprieTime");
                    GamePrefs.putInt2(KuroAppUtils.getStringById(R.string.SP_KEY_HONOR_STATE_DUE_TIME), honorStateDueTime);
                }

                // This replaces the URL list that fetchCompositeInfo rotates through, so the
                // change takes effect on the next fetch. Elements are read with getString, so
                // non-string entries are turned into their text form.
                if (!jsonObject.isNull("kBaseUrls")) {
                    JSONArray jArray = jsonObject.getJSONArray("kBaseUrls");
                    ArrayList<String> resultArray = new ArrayList<String>();
                    for (int index = 0; index < jArray.length(); index++) {
                        String tt = jArray.getString(index);
                        resultArray.add(tt);
                    }
                    UrlPool.getInstance().setUrls(resultArray);
                }

                // Same conversion as above, but the list goes to ServerUrlInfo instead of UrlPool.
                if (!jsonObject.isNull("kUrls")) {
                    JSONArray jArray = jsonObject.getJSONArray("kUrls");
                    ArrayList<String> resultArray = new ArrayList<String>();
                    for (int index = 0; index < jArray.length(); index++) {
                        String tt = jArray.getString(index);
                        resultArray.add(tt);
                    }
                    ServerUrlInfo.load().setUrls(resultArray);
                }

                // 是否支持电子耳机1支持 0不支持
                if (!jsonObject.isNull("supportEB")) {
                    int supportEB = jsonObject.getInt("supportEB");
                    if (supportEB == 1) {
                        GamePrefs.putInt2("KURO_SUPPORT_ERPHONE", 1);
                    } else {
                        GamePrefs.putInt2("KURO_SUPPORT_ERPHONE", 0);
                    }
                }

                // 是否使用新的推荐歌曲入口
                if (!jsonObject.isNull("useNewRecomSong")) {
                    int useNewRecomSong = jsonObject.getInt("useNewRecomSong");
                    if (useNewRecomSong == 1) {
                        GamePrefs.putBoolean2("USE_NEW_SONG_RECOM", true);
                    } else {
                        GamePrefs.putBoolean2("USE_NEW_SONG_RECOM", false);
                    }
                }

                // HeroOk 合唱：加入其他人合唱成功分享协议
                if (!jsonObject.isNull("joinChorusScoreShare")) {
                    String InfoGiangShareContent = jsonObject.getString("joinChorusScoreShare");
                    if (InfoGiangShareContent != null) {
                        String pstrGiangShareString = InfoGiangShareContent.trim();
                        if (!pstrGiangShareString.isEmpty()) {
                            GamePrefs.putString2("KURO_OK_PARTIN_CHORUS_SHARE_CONTENT_2", pstrGiangShareString);
                        }
                    }
                }
                if (!jsonObject.isNull("tvLineRecWebUrl")) {
                    GamePrefs.putString2("kuro_tv_tvlinerecweburl", jsonObject.getString("tvLineRecWebUrl"));
                }
                if (!jsonObject.isNull("tvWebsiteUrl")) {
                    GamePrefs.putString2("kuro_tv_tvwebsiteurl", jsonObject.getString("tvWebsiteUrl"));
                }
                if (!jsonObject.isNull("levelAddress")) {
                    String s = jsonObject.getString("levelAddress");
                    if (Utils.hasText(s)) {
                        GamePrefs.putString2("KURO_LEVEL_JSON_ADDRESS", s);
                    }
                }
                // These defaults differ, so when "levelVersion" is absent, Objects.equals("",
                // "-1") is false and parseLevelConfig("") is still requested below. When present,
                // the value is compared with the stored KURO_LEVEL_JSON_VERSION: a stored "3"
                // against "4" triggers a request, and "3" against "3" does not. This method never
                // writes that stored version itself.
                String versionNow = "-1";
                String levelVersion = "";
                if (!jsonObject.isNull("levelVersion")) {
                    levelVersion = jsonObject.getString("levelVersion");
                    versionNow = GamePrefs.getString2("KURO_LEVEL_JSON_VERSION", "");
                }
                // This is always written. An absent "communityNorms" clears any earlier value to
                // an empty string.
                GamePrefs.putString2("CONFIG_PROTOCOL_JSON_001", !jsonObject.isNull("communityNorms") ? jsonObject.getString("communityNorms") : "");
                if (!jsonObject.isNull("telephoneCountryFileAddress")) {
                    GamePrefs.putString2("CONFIG_PROTOCOL_JSON_002", jsonObject.getString("telephoneCountryFileAddress"));
                }
                // -1 marks "not supplied". Only a version of 0 or more starts fetchSongHistory
                // below.
                int tnBrandArrayVersion = -1;
                if (!jsonObject.isNull("telephoneCountryFileVersion")) {
                    tnBrandArrayVersion = jsonObject.getInt("telephoneCountryFileVersion");
                }
                // KURO_SWITCH_LIST becomes 1 only when switchList is present. In that case every
                // sub-key missing from it is overwritten with 0 or "", unlike the other keys,
                // which are left unchanged when absent.
                int switchOrig = 0;
                if (!jsonObject.isNull("switchList")) {
                    JSONObject switchList = jsonObject.getJSONObject("switchList");
                    if (null != switchList) {
                        GamePrefs.putInt2("KURO_SWITCH_LIST_VIP_SWITCH", !switchList.isNull("vipSwitch") ? switchList.getInt("vipSwitch") : 0);
                        GamePrefs.putInt2("KURO_SWITCH_LIST_LRC_SONG_LIST_SWITCH", !switchList.isNull("lrcSongListSwitch") ? switchList.getInt("lrcSongListSwitch") : 0);
                        GamePrefs.putString2("KURO_SWITCH_LIST_ACTIVITY_URL", !switchList.isNull("activityUrl") ? switchList.getString("activityUrl") : "");
                        GamePrefs.putInt2("KURO_SWITCH_LIST_RECOMMEND_SWITCH", !switchList.isNull("recommendSwitch") ? switchList.getInt("recommendSwitch") : 0);
                        GamePrefs.putInt2("KURO_SWITCH_LIST_SHOW_VEHICLE", !switchList.isNull("showVehicle") ? switchList.getInt("showVehicle") : 0);
                        switchOrig = 1;
                    }
                }
                GamePrefs.putInt2("KURO_SWITCH_LIST", switchOrig);
                if (!Objects.equals(levelVersion, versionNow)) {
                    ExtensionsKt.subscribeCompletableQuietly(HeroCommonManager.INSTANCE.parseLevelConfig(levelVersion));
                }
                if (tnBrandArrayVersion >= 0) {
                    ExtensionsKt.subscribeCompletableQuietly(HeroCommonManager.INSTANCE.fetchSongHistory(tnBrandArrayVersion).ignoreElements());
                }
                if (!jsonObject.isNull("vipUrl")) {
                    GamePrefs.putString2("KURO_CONFIG_VIP_URL", jsonObject.getString("vipUrl"));
                }
                if (!jsonObject.isNull("vipSwitch")) {
                    GamePrefs.putInt2("KURO_CONFIG_VIP_SWITCH", jsonObject.getInt("vipSwitch"));
                }
                if (!jsonObject.isNull("NormalSongChorusStandardDBValue")) {
                    GamePrefs.putFloat2("KURO_CONFIG_NORMAL_SONG_CHORUS_STANDARD_DB_VALUE", (float) jsonObject.getDouble("NormalSongChorusStandardDBValue"));
                }
                // When "memberInfoPage" is absent, null is stored in place of any earlier value.
                String jsonString2 = !jsonObject.isNull("memberInfoPage") ? jsonObject.getString("memberInfoPage") : null;
                GamePrefs.putString2("CONFIG_PROTOCOL_JSON_004",jsonString2);
                //设置隐私协议
                if (!jsonObject.isNull("userProtocolandPrivacy")) {
                    GamePrefs.putString2("CONFIG_PROTOCOL_JSON_005",jsonObject.getString("userProtocolandPrivacy"));
                }
                // Only exactly 1 stores 1. An absent key or any other value stores 0, so these two
                // preferences are reset on every call.
                int shopVipFunctionOpen = !jsonObject.isNull("ShopVIPFunctionOpen") ? jsonObject.getInt("ShopVIPFunctionOpen") : 0;
                if (1 == shopVipFunctionOpen){
                    GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_006",1);
                }else {
                    GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_006",0);
                }
                int shopGrowthFundOpen = !jsonObject.isNull("ShopGrowthFundOpen") ? jsonObject.getInt("ShopGrowthFundOpen") : 0;
                if (1 == shopGrowthFundOpen){
                    GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_007",1);
                }else {
                    GamePrefs.putInt2("CONFIG_PROTOCOL_JSON_007",0);
                }
                if (!jsonObject.isNull("scoreSnippetShare")) {
                    String InfoSongShareContent = jsonObject.getString("scoreSnippetShare");
                    GamePrefs.putString2("KURO_OK_NORMAL_CLIP_SHARE_CONTENT", InfoSongShareContent);
                }
                if (!jsonObject.isNull("normalSnippetShare")) {
                    String InfoExtendSongShareContent = jsonObject.getString("normalSnippetShare");
                    GamePrefs.putString2("KURO_OK_EXTEND_CLIP_SONG_SHARE_CONTENT", InfoExtendSongShareContent);
                }
                if (!jsonObject.isNull("createSnippetChorusShare")) {
                    String InfoOriChorusShareContent = jsonObject.getString("createSnippetChorusShare");
                    GamePrefs.putString2("KURO_OK_ORIGINAL_CLIP_CHORUS_SHARE_CONTENT", InfoOriChorusShareContent);
                }
                if (!jsonObject.isNull("joinSnippetChorusShare")) {
                    String InfoParChorusShareContent = jsonObject.getString("joinSnippetChorusShare");
                    GamePrefs.putString2("KURO_OK_PARTIN_CLIP_CHORUS_SHARE_CONTENT", InfoParChorusShareContent);
                }
                // The flag is applied to the live instance, if one exists, and also stored, so it
                // takes effect both now and for later reads of the preference.
                if (!jsonObject.isNull("KtvRoomBanMeSingOpen")) {
                    int ktvRoomBanMeSingOpen = jsonObject.getInt("KtvRoomBanMeSingOpen");
                    boolean bTest = 1 == ktvRoomBanMeSingOpen;
                    if (null != OkeLiveImpl.sInstance) {
                        OkeLiveImpl.sInstance.testMode = bTest;
                    }
                    GamePrefs.putInt2("CONFIG_TEST_002", bTest ? 1 : 0);
                }
                if (!jsonObject.isNull("showOverSeasUserJudge")) {
                    int switchOpen = jsonObject.getInt("showOverSeasUserJudge");
                    OverseasManager.INSTANCE.setOverseasTestFlag(1 == switchOpen);
                }

                if (!jsonObject.isNull("outNetConfiguration")) {
                    // The configuration text is stored before the version check below, and the
                    // check does not depend on it.
                    AppConfig.setOutNetConfiguration(jsonObject.getString("outNetConfiguration"));
                }
                if (!jsonObject.isNull("outNetConfigurationVersion")) {
                    // A network version that differs from the one AppConfig reports, whether
                    // higher or lower, requests a new level config for netVersion.
                    int outNetConfigVersion = AppConfig.getOutNetConfigVersion();
                    int netVersion = jsonObject.getInt("outNetConfigurationVersion");
                    if (outNetConfigVersion != netVersion) {
                        ExtensionsKt.subscribeCompletableQuietly(HeroCommonManager.INSTANCE.getLevelConfig(netVersion));
                    }
                }
                if (!jsonObject.isNull("phoneAccompanimentSwitch")) {
                    int phoneAccompanimentSwitch = jsonObject.getInt("phoneAccompanimentSwitch");
                    boolean isOpen = 1 == phoneAccompanimentSwitch;
                    AppConfig.setPhoneAccompanimentSwitch(isOpen);
                }
                if (!jsonObject.isNull("showVipIcon")) {
                    int showVipIcon = jsonObject.getInt("showVipIcon");
                    boolean isOpen = 1 == showVipIcon;
                    AppConfig.setShowVipIcon(isOpen);
                }
                // An absent key clears the address to an empty string instead of keeping the old
                // one.
                if (!jsonObject.isNull("DelAccountAddress")) {
                   AppConfig.setDelAccountAddress(jsonObject.getString("DelAccountAddress"));
                }else {
                    AppConfig.setDelAccountAddress("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
