/*
 * Collects app-wide static helpers: storage path builders under the MdkbKge tree, server URL
 * selection, resource lookups through HeroApplication.instance, GamePrefs-backed settings stored
 * as '|'-joined strings, KCryptor wrappers for strings and files, hex and byte packing, view and
 * bitmap release, and the logout request. Many path fields are plain static strings computed once
 * when the class initializes, so they reflect the storage root and base values at that moment. The
 * pair and notification helpers write and read the same '|' formats, so each save and load pair
 * must change together. Resource, clipboard and dialog helpers need the application instance
 * before they are called.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.daldatia.base.CachePaths;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kaudio.KAudio;
import com.welrafen.kcrypt.KCryptor;

import app.audio3.Logger2;

import app.chorus.OverseasManager;

import app.ads.FileUtils;

import app.album.SongService;

import app.net.NetworkManager;

import app.dialog3.IosAlertBuilder;

import app.callback.IndexCallback;

import app.download.DownloadCallback;

import app.data.BytePair;

import app.account.AccountBindingManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class KuroAppUtils {

	static {
		// Static blocks and field initializers run in textual order, so this call runs before
		// qrCodePath and webShareImagePath below are built from the same root.
		FileUtils.getStorageRoot();
	}

	public static int unsetValue = -1;

	/** The callers' other name for getPairValue. */
	public static String getPrefPairValue(String key, String accountId) {
		return getPairValue(key, accountId);
	}

	/** The callers' other name for savePairValue. */
	public static void savePairPref(String key, String accountId, String value) {
		savePairValue(key, accountId, value);
	}

	public static String userNickNameKey = "SP_KEY_USER_NICK_NAME";
	public static String albumHeadUrlKey = "SP_KEY_ALBUM_HEAD_URL";
	public static String defaultHeaderKey = "SP_KEY_DEFAULT_HEADER";
	public static String appIconKey = "SP_KEY_APP_ICON";
	public static String internalShareKey = "SP_KEY_INTERNAL_SHARE";
	public static String vipJumpUrlKey = "SP_KEY_VIP_JUMP_URL";

	// 分享二维码图片文件
	public static String qrCodePath = FileUtils.getStorageRoot() + "MdkbKge/cache/.QRCode.png";
	// webview分享二维码图片文件
    public static String webShareImagePath = FileUtils.getStorageRoot() + "MdkbKge/cache/.webShareImg.png";

	static {
		FileUtils.getStorageRoot();
		FileUtils.getStorageRoot();
	}

	public static String onBackPressedKey = "SP_KEY_ONBACKPRESSED";

    public static String cachedValue = null;

    public static boolean defaultEnabled = true;
    public static boolean verifyingPay = false;

    public static boolean useTestServer = false;
    /**
     * Chooses a base URL by service code. With useTestServer set, every code gets the single test
     * host. Codes 1 to 17 map to the matching ServerUrlInfo getter and 10001 to 10003 are fixed
     * hosts. Any other code, 0 and negatives included, falls to getUrl0; for example code 18
     * returns getUrl0(). ServerUrlInfo.load() is called on each lookup rather than cached here.
     */
    public static String getServerUrl(int serviceCode) {
        if (useTestServer) return "http://test1.example";

        switch (serviceCode) {
            case 1:
                return ServerUrlInfo.load().getUrl1();
            case 2:
                return ServerUrlInfo.load().getUrl2();
            case 3:
                return ServerUrlInfo.load().getUrl3();
            case 4:
                return ServerUrlInfo.load().getUrl4();
            case 5:
                return ServerUrlInfo.load().getUrl5();
            case 6:
                return ServerUrlInfo.load().getUrl6();
            case 7:
                return ServerUrlInfo.load().getUrl7();
            case 8:
                return ServerUrlInfo.load().getUrl8();
            case 9:
                return ServerUrlInfo.load().getUrl9();
            case 10:
                return ServerUrlInfo.load().getUrl10();
            case 11:
                return ServerUrlInfo.load().getUrl11();
            case 12:
                return ServerUrlInfo.load().getUrl12();
            case 13:
                return ServerUrlInfo.load().getUrl13();
            case 14:
                return ServerUrlInfo.load().getUrl14();
            case 15:
                return ServerUrlInfo.load().getUrl15();
            case 16:
                return ServerUrlInfo.load().getUrl16();
            case 17:
                return ServerUrlInfo.load().getUrl17();
            case 10001:
                return "http://apptest.example";
            case 10002:
                return "http://203.0.113.10:9022";
            case 10003:
                return "http://203.0.113.10:9005";
            default:
                return ServerUrlInfo.load().getUrl0();
        }
    }

    public static String cdnBaseUrl = "https://cdn.example/";

    /**
     * These six copies take cdnBaseUrl's value when the class initializes; reassigning cdnBaseUrl
     * later does not change them, so each must be set on its own.
     */
    public static String cdnSongBaseUrl = cdnBaseUrl;
    public static String cdnRecordBaseUrl = cdnBaseUrl;
    public static String cdnToneBaseUrl = cdnBaseUrl;
    public static String cdnAlbumBaseUrl = cdnBaseUrl;
    public static String cdnIconBaseUrl = cdnBaseUrl;
    public static String cdnLrcBaseUrl = cdnBaseUrl;

    public static String talentIconDir = "MdkbKge/talent/icon";
    public static String chorusDir = "MdkbKge/chorus";
    /**
     * The chorus subdirectories are concatenated from chorusDir at class init; changing chorusDir
     * afterwards leaves them pointing at the old base.
     */
    public static String chorusSongDir = chorusDir + "/song";
    public static String chorusRecordDir = chorusDir + "/record";
    public static String chorusToneDir = chorusDir + "/tone";

    public static final String chorusLrcDir = chorusDir + "/lrc";
    public static String chorusLrcSettingDir = chorusDir + "/lrcsetting";
    public static String albumDir = "MdkbKge/album/";
    public static String chatBackgroundDir = "MdkbKge/chatBackground/";
    public static String userChatBackgroundDir = "MdkbKge/ChatMessage/userChatBackground/";
    public static String catchSongDir = "MdkbKge/catchsong";
    public static String adDir = "MdkbKge/ad";
    public static String kroomAdDir = "MdkbKge/kroom_ad";

    public static String giftListInfoPath = "MdkbKge/cache/gift_list_info";
    public static String giftChatListInfoPath = "MdkbKge/cache/gift_chat_list_info";
    public static String giftLiveListInfoPath = "MdkbKge/cache/gift_live_list_info";
    public static String giftSongListInfoPath = "MdkbKge/cache/gift_song_list_info";
    /**
     * Relative paths; talentIconDir contributes its value at class init, so a later change to that
     * field is not reflected in this array.
     */
    public static final String[] appDirectoryNames = new String[]{"MdkbKge", "MdkbKge/icon", "MdkbKge/song", "MdkbKge/tmp/", "MdkbKge/lrc", "MdkbKge/orgsong", "MdkbKge/kr", "MdkbKge/record", "MdkbKge/email/",
            "MdkbKge/songlist", "MdkbKge/localpic", "MdkbKge/picture", "MdkbKge/cache", "MdkbKge/appLoadingInfo", "MdkbKge/appLoadingInfo/cache",
            "MdkbKge/talent", talentIconDir, "MdkbKge/kuroEmoji"};

    public static String giftImageUrl = "https://files.example/images/song_gift3";

    public static String userHeadUrl = "https://files.example/static/user_head";

    public static String chatRecordUrl = "https://files.example/static/chat_cache/rec/";

    public static String chatPictureUrl = "https://files.example/static/chat_cache/pic/";

    public static void loadChatUrlsFromPrefs() {
    	//取默认配置的头像信息
    	String giftImageUrl=GamePrefs.getString2("CHAT_GIFT_HEADER_URL", null);
    	// Each of the four chat URLs is replaced only by a stored preference that is non-null and
    	// not blank; a missing or whitespace-only value keeps the default above. For example, a
    	// stored "  " for CHAT_USER_HEADER_URL leaves userHeadUrl unchanged.
    	if(giftImageUrl!=null&&giftImageUrl.trim().length()>0){
    		KuroAppUtils.giftImageUrl=giftImageUrl;
    	}

        String userHeadUrl=GamePrefs.getString2("CHAT_USER_HEADER_URL", null);
        if(userHeadUrl!=null&&userHeadUrl.trim().length()>0){
            KuroAppUtils.userHeadUrl=userHeadUrl;
        }

        String chatRecordUrl=GamePrefs.getString2("CHAT_REC_VICOE_HEADER_URL", null);
        if(chatRecordUrl!=null&&chatRecordUrl.trim().length()>0){
            KuroAppUtils.chatRecordUrl=chatRecordUrl;
        }

        String chatPictureUrl=GamePrefs.getString2("CHAT_REC_PHOTO_HEADER_URL", null);
        if(chatPictureUrl!=null&&chatPictureUrl.trim().length()>0){
            KuroAppUtils.chatPictureUrl=chatPictureUrl;
        }

        // These two integer preferences are overwritten with fixed values on every call, whatever
        // the stored URLs were.
        GamePrefs.putInt2("IS_SHOW_COUNTRY_LIST", 0);
        GamePrefs.putInt2("SERVICE_OR_CLIENT_VERIFY_CODE", 1);
    }

    /**
     * The resource helpers resolve through HeroApplication.instance, so they cannot be used before
     * that static is set, and they read application-level resources rather than an activity's.
     */
    static public int getColorRes(int id) {
        return HeroApplication.instance.getResources().getColor(id);
    }

    static public int getDimensionPx(int id) {
        return HeroApplication.instance.getResources().getDimensionPixelSize(id);
    }

    static public String getStringById(int id) {
        return HeroApplication.instance.getResources().getString(id);
    }

    /**
     * String.format uses the default locale, so numeric formats follow the device settings.
     */
    static public String formatString(int id, Object... args) {
        return String.format(getStringById(id), args);
    }

    /**
     * Always ends with the file separator, so the temp file names below are appended directly to
     * it.
     */
    static public String getSongListDir() {
        return FileUtils.getStoragePath(true) + "MdkbKge/songlist" + File.separator;
    }

    // 按GBK编码计算字节长度
    public static int getGbkLength(String text) {
        // Blank input, whitespace-only included, counts as 0 even though it has bytes.
        if (text.trim().length() <= 0) {
            return 0;
        }
        int length;
        try {
            // Re-decoding the GBK bytes as ISO8859_1 maps each byte to exactly one char, so the
            // length equals the GBK byte count: "a中" gives 1 + 2 = 3. If GBK is unavailable, the
            // plain char count is used instead.
            length = new String(text.getBytes("GBK"), "ISO8859_1").length();
        } catch (Exception e) {
            length = text.length();
        }
        return length;
    }

    /**
     * Returns the path unchanged when it exists; only when it is missing and path + ".mp3" exists
     * does the .mp3 path win. A path where neither exists comes back unchanged.
     */
    public static String resolveAudioPath(String path) {
        if (!new File(path).exists()) {
            String mp3Path = path + ".mp3";
            if (new File(mp3Path).exists()) {
                path = mp3Path;
            }
        }
        return path;
    }

    public static String getChatBackgroundPath(String userId) {
        // The file name is the Checksum hash of the user id; a null userId makes the conditional
        // yield null, which string concatenation writes as "null".
        String songName = FileUtils.getStorageRoot() + "MdkbKge/chatBackground/" + (userId != null ? Checksum.hash(userId) : null);
        FileUtils.ensureParentDir(songName);
        return songName;
    }

    public static String getUploadEncRecTempPath() {
        // Temp files here use fixed names, so every caller of a given getter shares one file and
        // overlapping uploads write the same path.
        return getSongListDir() + ".upload_e_rec_temp";
    }

    public static String getUploadRecTempPath() {
        return getSongListDir() + ".upload_rec_temp";
    }

    public static String getPlayLrcTempPath() {
        // Play temp files live in the local cache directory, not in the song list directory used
        // by the upload temps.
        return CachePaths.INSTANCE.getLocalCacheDir() + ".play_lrc_temp";
    }

    public static String getPlayMp3TempPath() {
        return CachePaths.INSTANCE.getLocalCacheDir() + ".play_mp3_temp";
    }

    public static String getPlayWavTempPath() {
        return CachePaths.INSTANCE.getLocalCacheDir() + ".play_wav_temp";
    }


    /**
     * Null or blank ids are returned as is and an all-digit id such as "12345" is kept; anything
     * else is run through DigitCodec.decodeNumber and its result turned into a string.
     */
    public static String normalizeId(String userId) {
        String newUserId = userId;
        if (newUserId != null && newUserId.trim().length() > 0) {
            if(!newUserId.matches("^[0-9]+$"))
                newUserId = DigitCodec.decodeNumber(newUserId) + "";
        }

        return newUserId;
    }

    public static String getUploadMp3TempPath() {
        return getSongListDir() + ".upload_mp3_temp";
    }

    static public String[] getStringArrayById(int id) {
        return HeroApplication.instance.getResources().getStringArray(id);
    }

    public static String getCharmLevelJsonPath() {
        // These JSON and info caches build on this class's getStorageRoot, which is the CachePaths
        // local cache dir, not FileUtils.getStorageRoot used by the fields above.
        return getStorageRoot() + ".charm_level_json";
    }

    public static String getLevelJsonPath() {
        return getStorageRoot() + ".level_json";
    }

    public static String getHomeInfoPath() {
        return getStorageRoot() + ".home_info";
    }

    public static String getStorageRoot() {
        return CachePaths.INSTANCE.getLocalCacheDir();
    }

    /**
     * Null or empty text is ignored; the clip is plain text with no label.
     */
    public static void copyToClipboard(CharSequence text) {
	    if (text != null && text.length() > 0) {
		    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)HeroApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
		    if (null != clipboard) {
			    ClipData clip = ClipData.newPlainText(null, text);
			    clipboard.setPrimaryClip(clip);
		    }
	    }
	}

	/**
	 * Writes the thirteen flags in order flag0 to flag12, joined by '|', under the key
	 * loadNotificationSettings reads; the field order must match the indices parsed there. Null
	 * settings leave the stored value untouched.
	 */
	static public void saveNotificationSettings(
			NotificationSettings notificationSettings) {
		if (notificationSettings == null) {
			return;
		}

		String saveNotificationSettings = notificationSettings.flag0 + "|"
				+ notificationSettings.flag1 + "|" + notificationSettings.flag2 + "|"
				+ notificationSettings.flag3 + "|" + notificationSettings.flag4 + "|"
				+ notificationSettings.flag5 + "|"
				+ notificationSettings.flag6 + "|" + notificationSettings.flag7 + "|"
				+ notificationSettings.flag8 + "|" + notificationSettings.flag9 + "|"
				+ notificationSettings.flag10 + "|" + notificationSettings.flag11 + "|"
				+ notificationSettings.flag12;

		GamePrefs.putString2("KURO_OK_NOTIFICATION_SET_V2",
				saveNotificationSettings);
	}

	// 以 "v1|v2" 形式保存
	static public void savePairValue(String key, String v1, String v2) {
		// A blank first value saves nothing. The key holds a single pair, so saving for another id
		// replaces the previous one, and a null second value is stored as the text "null".
		if (v1 == null || v1.trim().length() <= 0) {
			return;
		}

		String prevValue = v1 + "|" + v2;
		GamePrefs.putString2(key, prevValue);
	}

	// 读取 savePairValue 保存的值, 仅当 v1 匹配时返回 v2
	static public String getPairValue(String key, String v1) {
		// Returns null unless v1 is non-blank, a value is stored, and it splits into exactly two
		// parts whose first equals v1. Because String.split drops trailing empty strings, a stored
		// "42|" splits to one part and yields null; a second value containing '|' splits to three
		// parts and also yields null.
		String result = null;
		if (v1 != null && v1.trim().length() > 0) {
			String preValue = GamePrefs.getString2(key, null);
			if (preValue != null && preValue.trim().length() > 0) {
				String[] prevValueSplit = preValue.split("\\|");
				if (prevValueSplit != null && prevValueSplit.length == 2 && v1.equals(prevValueSplit[0])) {
					result = prevValueSplit[1];
				}
			}
		}
		return result;
	}
	
	/**
	 * Starts from all flags set to 1 and overlays stored values: with fewer than 12 fields nothing
	 * is overlaid, with 12 the first twelve are, and a 13th field sets flag12. A non-numeric field
	 * makes Integer.parseInt throw NumberFormatException out of this method.
	 */
	static public NotificationSettings loadNotificationSettings() {
		String oldCfg = "1|1|1|1|1|1|1|1|1|1|1|1|1";
		String preValue = GamePrefs.getString2("KURO_OK_NOTIFICATION_SET_V2",
				oldCfg);

		NotificationSettings ns = new NotificationSettings(1, 1, 1, 1, 1, 1, 1,
				1, 1, 1, 1, 1, 1);
		if (preValue == null || preValue.trim().length() <= 0) {
			return ns;
		}

		String[] prevValueSplit = preValue.split("\\|");
		if (prevValueSplit.length >= 12) {
			ns.flag0 = Integer.parseInt(prevValueSplit[0]);
			ns.flag1 = Integer.parseInt(prevValueSplit[1]);
			ns.flag2 = Integer.parseInt(prevValueSplit[2]);
			ns.flag3 = Integer.parseInt(prevValueSplit[3]);
			ns.flag4 = Integer.parseInt(prevValueSplit[4]);
			ns.flag5 = Integer.parseInt(prevValueSplit[5]);
			ns.flag6 = Integer.parseInt(prevValueSplit[6]);
			ns.flag7 = Integer.parseInt(prevValueSplit[7]);
			ns.flag8 = Integer.parseInt(prevValueSplit[8]);
			ns.flag10 = ns.flag9 = Integer.parseInt(prevValueSplit[9]);
			ns.flag10 = Integer.parseInt(prevValueSplit[10]);

			ns.flag11 = Integer.parseInt(prevValueSplit[11]);
		}
		if (prevValueSplit.length >= 13) {
			ns.flag12 = Integer.parseInt(prevValueSplit[12]);
		}

		return ns;
	}

	/**
	 * Accepts an optional sign then one or more digits covering the whole string, so "+12" and
	 * "-3" pass while " 12" and "1.0" fail. The int range is not checked here.
	 */
	public static boolean isInteger(String num) {
		boolean result;
		if (num == null || num.trim().length() <= 0) {
			result = false;
		} else {
			Pattern pdd = Pattern.compile("^(-|\\+)?\\d+$");
			Matcher md = pdd.matcher(num);
			result = md.matches();
		}

		return result;
	}

	
	
	/**
	 * Returns 0 for anything that is not an integer string, and also when the value overflows int:
	 * "99999999999" passes isInteger, parseInt throws, the exception is printed and 0 stays.
	 */
	public static int parseIntSafe(String str) {
		int result = 0;
		if (KuroAppUtils.isInteger(str)) {
			try {
				result = Integer.parseInt(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Sends the logout request only when the network is available, then records the outcome and
	 * clears the local login flags in every case, so local state is reset even when the server is
	 * unreachable.
	 */
	public static void logout(String mobile) {
    	// 向服务器发送登出请求
        SongService service = SongService.getInstance();
        boolean logoutSucc = false;
        if (NetworkManager.isNetworkAvailable()) {
            if (service.http == null) {
                // The HTTP client is created lazily on the shared SongService singleton and reused
                // by later calls.
                service.http = new NetworkManager();
            }
            // A null or blank mobile is sent as user id "0".
            String userId = mobile != null && mobile.trim().length() > 0 ? mobile : "0";
            try {
                String url = ApiUrls.logoutUrl + "?user_id=" + userId + "&platform=2&device_id="
                        + URLEncoder.encode(DeviceInfo.getDeviceId(), "UTF-8") + "&spjson=1";
                String resStr = service.http.sendGetString(url);
                LogRecorder.getInstance().write("****************loginOut resStr:" + resStr);
                JSONObject json = new JSONObject(resStr);
                // Success means a non-null state field equal to 0; any network or JSON exception
                // leaves logoutSucc false.
                logoutSucc = !json.isNull("state") && json.getInt("state") == 0;
                if (!json.isNull("isOverSeas")) {
                    int isOverSeas = json.getInt("isOverSeas");
                    // The server's isOverSeas value, when present, is forwarded even if the logout
                    // itself failed.
                    OverseasManager.INSTANCE.setConfigAndAlerts(isOverSeas, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    	if (logoutSucc) {
	    	// 登出成功
	    	GamePrefs.putString2("KURO_OK_LOGOUT_IS_SUCC", "0");
    	} else {
	    	// On failure the mobile value is stored in place of "0", so the stored value separates
	    	// a confirmed logout from one that was not confirmed.
	    	GamePrefs.putString2("KURO_OK_LOGOUT_IS_SUCC", mobile);
        }

    	// 清除登录标志
	    GamePrefs.putBoolean2("KURO_OK_ADD_DEV_INFO_IS_SUCC", false);
        GamePrefs.putBoolean2("KURO_OK_PUSHID_UPLOAD_IS_SUCC", false);
        // the account row leaves the signed-in state (1), so isLoggedIn is false from now on
        AccountBindingManager accounts = AccountBindingManager.getInstance();
        // Looks up the talent account row for the current login id; when no row is found nothing
        // is saved.
        app.model.RecordInfo account = accounts.getTalentAccount(accounts.getLoginId());
        if (account != null) {
            account.kind = 0;
            accounts.saveTalentData(account);
        }
    }

	/**
	 * Only the first 16 bytes are passed to KCryptor.isEncrypted; null input or input shorter than
	 * 16 bytes counts as not encrypted.
	 */
	public static boolean isEncryptedData(byte[] bytes) {
		boolean isEncrypted = false;

		if (bytes != null && bytes.length >= 16) {
			byte[] check = new byte[16];
			System.arraycopy(bytes, 0, check, 0, 16);
			isEncrypted = KCryptor.isEncrypted(check);
		}

		return isEncrypted;
	}

    /**
     * Uses the platform default charset both to turn the text into bytes and to build the result;
     * null, empty or unencrypted input is returned unchanged.
     */
    public static String getDecryptedString(String content) {
        String valueStr = content;

        if (content != null && !content.isEmpty()) {
            byte[] strKey = content.getBytes();
            if (isEncryptedData(strKey)) {
                strKey = KCryptor.decrypt(strKey);
                valueStr = new String(strKey);

                if (Logger2.isLoggingEnabled()) Logger2.logDebug("bo.x", "getDecryptedString: "
                        + valueStr);
            }
        }

        return valueStr;
    }

    public static String getDecryptedString(byte[] bytes) {
        return getDecryptedString(bytes, true);
    }

    // checkEncrypted 为 true 时, 未加密的数据按原文返回
    public static String getDecryptedString(byte[] bytes, boolean checkEncrypted) {
        // Null or empty input returns an empty string, not null.
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        String valueStr;
        // With checkEncrypted false the bytes are decrypted without the header test, so that flag
        // suits only data already known to be encrypted.
        if (checkEncrypted && !isEncryptedData(bytes)) {
            valueStr = new String(bytes);
        } else {
            valueStr = new String(KCryptor.decrypt(bytes));
            if (Logger2.isLoggingEnabled()) Logger2.logDebug("bo.x", "getDecryptedString: "
                    + valueStr);
        }
        return valueStr;
    }
    
    /**
     * Reads two hex digits per byte and decodes the bytes as UTF-8: "4142" gives "AB". An odd
     * trailing digit is ignored, a pair that fails to parse leaves a zero byte, and if decoding
     * fails the input string is returned.
     */
    public static String hexDecode(String hexString) {
		int byteSize = hexString.length() / 2;
		byte[] result = new byte[byteSize];

		for (int i = 0; i < byteSize; i++) {
			int beginPos = i * 2;
			int endPos = i * 2 + 2;
			try {
				String hex = hexString.substring(beginPos, endPos);
				int iTmp = Integer.parseInt(hex, 16);
				result[i] = (byte) (iTmp & 0xFF);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			hexString = new String(result, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hexString;
	}

    /**
     * Uses the default charset and upper-case digits, two per byte: "A" gives "41". The high
     * nibble is masked before shifting so negative bytes still index 0 to 15.
     */
    public static String hexEncode(String text) {
        char[] digits = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bytes = text.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(digits[(bytes[i] & 0xf0) >> 4]);
            sb.append(digits[bytes[i] & 0xf]);
        }
        return sb.toString().trim();
    }

    /**
     * Lower-case output, zero-padded to two digits per byte, so a byte of value 5 gives "05"; an
     * empty array returns null rather than an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        if (bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                int iTmp = bytes[i] & 0xff; // 将每个字节换成16进制字符的方法)
                String hexTmp = Integer.toHexString(iTmp);
                if (hexTmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(hexTmp);
            }
        } else {
            return null;
        }

        return sb.toString();
    }

    /**
     * Scans the full installed-package list and compares names ignoring case;
     * getInstalledPackages(0) asks for no extra package details.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
    	List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
    	
    	for (int i=0; i<packageList.size(); i++)
    	{
    		if(packageList.get(i).packageName.equalsIgnoreCase(packageName))
			{
    			return true;			
			}
    	}
    	return false;
    }
    
    /**
     * Null and already recycled bitmaps are skipped, so it can be called more than once on the
     * same bitmap.
     */
    public static void recycleBitmap(Bitmap bmp)
    {
    	if(null == bmp)
    	{
    		return;
    	}
    	
    	if (!bmp.isRecycled())
    	{
    		 bmp.recycle();        
    	}
    }
    
    /**
     * Walks the tree depth first: each view's background drawable has its callback cleared,
     * children are released before their parent removes them, and any exception from
     * removeAllViews is swallowed.
     */
    public static void releaseView(View v) {
    	if(null == v)
    	{
    		return;
    	}
    	
        if (null != v.getBackground()) v.getBackground().setCallback(null);
        
        if (v instanceof ViewGroup) 
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            	View vt = (View) ((ViewGroup) v).getChildAt(i);
                releaseView(vt);
            }
            try
            {
            	 ((ViewGroup) v).removeAllViews();
            }
            catch (Exception e) {
				// 忽略移除子视图时的异常
			}           
        }
    }
    
    /**
     * System.gc() only requests a collection; it does not ensure the released views are collected.
     */
    public static void releaseViewAndGc(View v) {
    	releaseView(v);
    	System.gc();
    }
    
    /**
     * Returns true only when a headset prompt is shown: type 3, 6 or 7, no headset detected, and
     * the matching don't-remind preference unset. In every other case it returns false and shows
     * nothing, so the caller proceeds itself; when it returns true, the dialog decides whether
     * downloadCallback.onContinue runs.
     */
    public static boolean showEarphoneDialog(Activity activity, final int type, final DownloadCallback downloadCallback) {
        if (type == 6||type == 7||type==3) {
            boolean isHeadsetOn = KAudio.isHeadSetOn();
            if (isHeadsetOn) {
                return false;
            } else {
                String hasClick = null;
                if (type == 6||type==7) {
                    // Types 6 and 7 share chorus_ear_key while type 3 uses ear_key; any stored
                    // value, not just "yes", suppresses the prompt.
                    hasClick = HeroApplication.instance.getSharedPreferences("hero_file", Context.MODE_PRIVATE).getString("chorus_ear_key", null);
                }else if(type==3){
                    hasClick = HeroApplication.instance.getSharedPreferences("hero_file", Context.MODE_PRIVATE).getString("ear_key", null);
                }

                if (null == hasClick) {
                    IosAlertBuilder dialog = new IosAlertBuilder(activity, new IndexCallback() {
                        @Override
                        public void onIndex(int index) {
                            // Index 1 continues once; index 3 first stores "yes" under this type's
                            // key so later calls skip the prompt, then continues; any other index
                            // ends without calling the callback.
                            switch (index) {
                                case 1:
                                    downloadCallback.onContinue(type);
                                    break;
                                case 3:
                                    if (type == 6||type==7) {
                                        SharedPreferences.Editor editor = HeroApplication.instance.getSharedPreferences("hero_file", Context.MODE_PRIVATE).edit();
                                        editor.putString("chorus_ear_key", "yes");
                                        // commit() writes synchronously, so the preference is
                                        // saved before onContinue runs.
                                        editor.commit();
                                    } else {
                                        SharedPreferences.Editor editor = HeroApplication.instance.getSharedPreferences("hero_file", Context.MODE_PRIVATE).edit();
                                        editor.putString("ear_key", "yes");
                                        editor.commit();
                                    }
                                    downloadCallback.onContinue(type);
                                    break;
                            }
                        }
                    });
                    dialog.setTitle(HeroApplication.instance.getResources().getString(R.string.dia_prompt_str));
                    if (type == 6||type==7) {
                        dialog.setMessage(KuroAppUtils.getStringById(R.string.chorus_headset_head) + HeroApplication.instance.getResources().getString(R.string.ksong_headset_last));
                    }else {
                        dialog.setMessage(KuroAppUtils.getStringById(R.string.ksong_normal_chorus_headset_head) + HeroApplication.instance.getResources().getString(R.string.ksong_headset_last));
                    }
                    dialog.setButtons(HeroApplication.instance.getResources().getString(R.string.dia_ok_str), HeroApplication.instance.getResources().getString(R.string.dia_no_prompt_str));
                    dialog.show();
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
	
	/**
	 * Scales by display density and adds 0.5 before truncating, which rounds to nearest for
	 * positive values: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21 px.
	 */
	public static int dpToPx(Context context, float dp) 
	{
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}



	/**
	 * Encodes the text as UTF-8 before encryption; any exception, including one from a null
	 * content, is printed and null is returned.
	 */
	public static byte[] encryptString(String content)
	{
		byte[] encryptedBytes = null;
		try
		{
			encryptedBytes = KCryptor.encrypt(content.getBytes("UTF-8"));
			return encryptedBytes;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
    
    /**
     * Returns null for null or empty input and when decryption or UTF-8 decoding fails; pairs with
     * encryptString, which uses the same charset.
     */
    public static String decryptToString(byte[] encryptBytes)
	{
		String content = null;
		if ( encryptBytes != null && encryptBytes.length > 0 )
		{
			try
			{
				byte[] decryptedBytes = KCryptor.decrypt(encryptBytes);
				content = new String(decryptedBytes, "UTF-8");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
        return content;
    }

	/**
	 * Copies a temp file to the path without its suffix, encrypting the content unless it already
	 * starts with an encrypted header. Only .templrc, .tempkr and .temptone paths are handled; any
	 * other path returns without touching files.
	 */
	public static void encryptTempFile(String path)
	{
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try
		{
			File file = null;

			if ( path.endsWith(".templrc") ) {
				String endsWith = ".templrc";
				// The target ends at the first occurrence of the suffix: "/x/a.lrc.templrc"
				// becomes "/x/a.lrc".
				file = new File(path.substring(0, path.indexOf(endsWith)));
			} else if ( path.endsWith(".tempkr") ) {
				String endsWith = ".tempkr";
				file = new File(path.substring(0, path.indexOf(endsWith)));
			} else if ( path.endsWith(".temptone") ) {
				String endsWith = ".temptone";
				file = new File(path.substring(0, path.indexOf(endsWith)));
			} else {
				return;
			}

			// The temp file is only registered for deletion when the JVM exits; it stays in place
			// for now.
			new File(path).deleteOnExit();
			fis = new FileInputStream(path);
			// The target is opened, and so truncated, before the size check below, so a temp file
			// under 16 bytes leaves the target empty.
			fos = new FileOutputStream(file);
			// available() is taken as the full file length and the content is read with a single
			// read call.
			int fileSize = fis.available();

			byte[] fileBytes = new byte[fileSize];
			fis.read(fileBytes, 0, fileSize);
			fis.close();
			fis = null;

			if ( fileSize >= 16 )
			{
				byte[] tmp = new byte[16];
				System.arraycopy(fileBytes, 0, tmp, 0, 16);
				// 如果为加密文件,则写入文件，否则为非加密文件，加密之后写入文件
				if ( KCryptor.isEncrypted(tmp) )
				{
					// Already encrypted content is copied as is, so running this on an encrypted
					// temp file does not encrypt it twice.
					fos.write(fileBytes, 0, fileSize);
					fos.flush();
				}
				else
				{
					byte[] encrypt = KCryptor.encrypt(fileBytes);
					fos.write(encrypt, 0, encrypt.length);
					fos.flush();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Both streams are closed here even when reading or writing throws; close errors are
			// only printed.
			try
			{
				if ( fos != null )
				{
					fos.close();
					fos = null;
				}
				if ( fis != null )
				{
					fis.close();
					fis = null;
				}
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
			
		}
	}

	// 每个 String、Bitmap、byte[] 元素前写入长度, Integer 直接写入
	public static byte[] packToBytes(ArrayList<Object> list)
	{
		// Strings use the default charset and Bitmaps are PNG-compressed; both, like byte arrays,
		// get a length prefix, while Integers get none and any other item, null included, is
		// written as intToBytes(0) without a prefix. For ["ab", 7] the output is the prefix for 2,
		// the bytes of "ab", then the bytes of 7, in list order.
		ArrayList<BytePair> pairs = new ArrayList<>();
		int totalLength = 0;
		for (int i = 0; i < list.size(); i++)
		{
			Object item = list.get(i);
			byte[] lengthBytes = null;
			byte[] bytes;
			if (item instanceof String)
			{
				bytes = ((String) item).getBytes();
				lengthBytes = ByteUtils.intToBytes(bytes.length, false);
				totalLength += lengthBytes.length;
			}
			else if (item instanceof Bitmap)
			{
				Bitmap bitmap = (Bitmap) item;
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				bytes = stream.toByteArray();
				lengthBytes = ByteUtils.intToBytes(bytes.length, false);
				totalLength += lengthBytes.length;
			}
			else if (item instanceof Integer)
			{
				bytes = ByteUtils.intToBytes((Integer) item, false);
			}
			else if (item instanceof byte[])
			{
				bytes = (byte[]) item;
				lengthBytes = ByteUtils.intToBytes(bytes.length, false);
				totalLength += lengthBytes.length;
			}
			else
			{
				bytes = ByteUtils.intToBytes(0, false);
			}
			totalLength += bytes.length;
			pairs.add(new BytePair(lengthBytes, bytes));
		}

		// totalLength already sums every prefix and payload, so the result array is allocated once
		// at its final size; an empty list yields a zero-length array.
		byte[] result = new byte[totalLength];
		if (pairs.size() > 0)
		{
			int offset = 0;
			for (int i = 0; i < pairs.size(); i++)
			{
				BytePair pair = pairs.get(i);
				// A null key marks an item written without a length prefix, an Integer or an
				// unrecognized type.
				if (pair.key != null)
				{
					System.arraycopy(pair.key, 0, result, offset, pair.key.length);
					offset += pair.key.length;
				}
				System.arraycopy(pair.iv, 0, result, offset, pair.iv.length);
				offset += pair.iv.length;
			}
		}
		return result;
	}

	public static String getChatMessageFilePath(String pathTail, String userID, int grouID)
	{
		// A group id below 1 selects the non-group path and 1 or more the group path; for example
		// 0 maps to false and 5 to true.
		if (1 > grouID)
		{
			return getChatMessageFilePath(pathTail, userID, false);
		}
		else
		{
			return getChatMessageFilePath(pathTail, userID, true);
		}
	}

    public static String getChatMessageFilePath(String pathTail, String userID, boolean isGroup)
	{
		// The path is the storage path chosen by isGroup, then MdkbKge/ChatMessage/YYData/, the
		// first two hash characters, "/" and the full hash, so each account and peer pair gets its
		// own directory bucketed by hash prefix.
		StringBuilder builderFilePath = new StringBuilder();
		String userId = "";
		AccountBindingManager manager = AccountBindingManager.getInstance();
		String account = manager.getLoginId();
		if (null != account && account.length() > 0)
		{
			userId = account;
		}
		else
		{
			userId = "0";
		}
		//构建哈希后的用户目录
		String strSecret = "chat_"+userId+"_"+userID;
		// The hash covers the logged-in id, or "0" when none, plus the peer id; substring(0, 2)
		// below needs it to be at least two characters long.
		strSecret = Checksum.hash(strSecret);

		builderFilePath.append(FileUtils.getStoragePath(isGroup)).append("MdkbKge/ChatMessage/YYData/").append(strSecret.substring(0, 2)).append("/").append(strSecret);
		// Without pathTail the directory path is returned and no parent directory is created.
		if (null != pathTail)
		{
			builderFilePath.append("/").append(pathTail);
			FileUtils.ensureParentDir(builderFilePath.toString());
		}
		return builderFilePath.toString();
	}

	/**
	 * The rank as shown beside a score: the rank number when it is above 0, else "" (not ranked;
	 * KuroRepository.submitScore then drops its own entry).
	 */
	public static String formatRank(String rank) {
		int value = app.audio3.Utils.parseIntOrZero(rank);
		return value > 0 ? String.valueOf(value) : "";
	}

}
