/*
 * Gathers app, device and screen facts for requests. It builds the request query string from
 * platform, channel, version, screen size and an overseas flag. It reads the display size into
 * ScreenSupport and derives the canvas size from a saved preference, or else from the screen minus
 * its top safe inset. It supplies a device id cached in HeroCommonManager, falling back to a
 * generated id persisted through GamePrefs. Several values are resolved on first use and kept in
 * static fields. Call readScreenMetrics before buildQueryString, since the size part reports
 * whatever ScreenSupport currently holds.
 */
package app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.media.StringBuilderFactory;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;

import com.android.billingclient.api.x_2;
import com.daldatia.base.BasePresenter2;
import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;
import com.welrafen.kcrypt.KCryptor;

import app.ads.ScreenSupport;
import app.audio3.HeroCommonManager;
import app.audio3.Logger2;
import app.audio3.NotchHelper;
import app.audio3.Utils;

import java.util.UUID;

public class DeviceInfo {

    /**
     * -1 marks the id as unresolved; getPlatformId then caches 170 here.
     */
    public static int cachedPlatformId = -1;

    /**
     * 0 means unresolved; getChannelId fills it on first call, and any non-zero value already set
     * is returned as is.
     */
    public static int channelId = 0;

    /**
     * Stays null until getVersionName first runs; assigning it earlier overrides the built-in
     * version.
     */
    public static String versionName = null;

    /**
     * A 1080x2340 screen without the overseas flag gives
     * ?platform=2&channel_id=507000&version=2.15.0&size=1080X2340&foreign=0. The platform value is
     * the literal 2, not getPlatformId().
     */
    public static final String buildQueryString() {
        StringBuilder sb = new StringBuilder("");
        int isOverseasIp = GamePrefs.getBoolean2("KURO_OK_OVERSEAS_IP", false) ? 1 : 0;
        sb.append("?platform=").append(2).append("&channel_id=")
                .append(getChannelId()).append("&version=")
                .append(getVersionName()).append("&size=")
                .append(ScreenSupport.designWidth + "X" + ScreenSupport.designHeight)
                .append("&foreign=").append(isOverseasIp);
        return sb.toString();
    }

    /**
     * 读取屏幕分辨率并恢复画布尺寸
     */
    public static void readScreenMetrics(Activity activity) {
        try {
            DisplayMetrics dm = new DisplayMetrics();

            Display display = activity.getWindowManager().getDefaultDisplay();

            display.getMetrics(dm);

            TypedValue value = new TypedValue();
            android.content.res.Resources res = activity.getResources();

            // The raw stream is closed at once, so only its failure matters: a NotFoundException
            // jumps to the catch and skips every ScreenSupport assignment below, leaving earlier
            // values in place.
            Utils.closeQuietly(res.openRawResource(R.drawable.ball, value));

            // The design size must be set before updateScale and restoreCanvasSize, because the
            // canvas fallback reads designWidth and designHeight.
            ScreenSupport.designWidth = dm.widthPixels;
            ScreenSupport.designHeight = dm.heightPixels;
            ScreenSupport.W_TOTAL = dm.widthPixels;
            ScreenSupport.H_TOTAL = dm.heightPixels;
            ScreenSupport.updateScale();

            restoreCanvasSize(activity);

            AppLogger.getInstance().writeLog("SCREEN_WIDTH:" + ScreenSupport.designWidth + ", SCREEN_HEIGHT:" + ScreenSupport.designHeight);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Purpose: restore canvas size from preference
     */
    public static void restoreCanvasSize(Activity activity) {
        // The saved value has the form width&height, so "1080&2200" gives 1080 and 2200. A value
        // with any other number of parts is ignored, and a non-numeric part throws
        // NumberFormatException to the caller.
        String value = GamePrefs.getString2("KURO_OK_SURFACEVIEW_WIDTH_HEIGHT_V3", null);
        if (value != null && value.trim().length() > 0) {
            String[] array = value.split("&");
            if (array != null && array.length == 2) {
                ScreenSupport.unusedOffsetX = Integer.parseInt(array[0]);
                ScreenSupport.unusedOffsetY = Integer.parseInt(array[1]);
            }
        }
        // A zero in either dimension falls back to the screen size: 1080x2340 with a 90 px top
        // inset gives 1080x2250. If no preference exists, non-zero values from an earlier call are
        // kept.
        if (ScreenSupport.unusedOffsetX == 0 || ScreenSupport.unusedOffsetY == 0) {
            ScreenSupport.unusedOffsetX = ScreenSupport.designWidth;
            ScreenSupport.unusedOffsetY = ScreenSupport.designHeight - NotchHelper.INSTANCE.getSafeTopInset(activity);
        }
        AppLogger.getInstance().writeLog("SCREEN_CANVAS_WIDTH:" + ScreenSupport.unusedOffsetX + ", SCREEN_CANVAS_HEIGHT:" + ScreenSupport.unusedOffsetY);
    }

    /**
     * 如果需要刷新屏幕数据，为防止主线程中调用此函数，在这里在UI现场中再刷新一次
     *
     * @param activity
     */
    public static void refreshScreenInfo(final Activity activity) {
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts it
        // there, so the metrics are always read on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                readScreenMetrics(activity);
            }
        });
    }

    /**
     * 加密字符串，空值按"0"处理
     */
    public static String encryptValue(String value) {
        // Null or empty input becomes "0" before encryption. Bytes use the platform default
        // charset, and the KCryptor output is returned as hex text.
        return ByteUtils.toHexString(KCryptor.encrypt((value == null || value.length() <= 0 ? "0" : value).getBytes()));
    }

    public static String getVersionName() {
        if (versionName == null) {
            // Only the part before the first hyphen is kept: "2.15.0" stays "2.15.0", and
            // "2.15.0-beta" would give "2.15.0".
            String BuildVer = "2.15.0";
            String[] versionp = BuildVer.split("-");
            versionName = (versionp.length > 0 ? versionp[0] : "1.0");
            if (versionName == null) {
                versionName = "1.0";
            }
            Log.d("SystemInfo", "versionChar: " + versionName);
        }
        return versionName;
    }

    /**
     * The app's version code from its package, 0 when the package cannot be read.
     */
    public static int getVersionCode() {
        // Any failure, including an unset HeroApplication.instance, is caught and reported as 0.
        try {
            return HeroApplication.instance.getPackageManager()
                    .getPackageInfo(HeroApplication.instance.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The channel number as text, as the play-progress packet carries it.
     */
    public static String getChannel() {
        return String.valueOf(getChannelId());
    }

    /**
     * 获取渠道号
     *
     * @return
     */
    public static int getChannelId() {
        // Resolved once to the fixed value 507000, then cached.
        if (channelId == 0) {
            try {
                Log.d("SystemInfo", "flavor: google");
                channelId = 507000;
            } catch (Exception e) {
                e.printStackTrace();
                channelId = 508000;
            }
            Log.d("SystemInfo", "cId: " + channelId);
        }
        return channelId;
    }

    /**
     * The system's name, sent with the SDK level in the "system" request header.
     */
    public static String getOsName() {
        return "Android";
    }

    public static String getBuildDisplay() {
        String display = android.os.Build.DISPLAY;
        // Lower-cased when present; a null value is returned unchanged.
        if (display != null) {
            return display.toLowerCase();
        }
        return display;
    }

    /**
     * 获取设备厂商和型号
     *
     * @return
     */
    public static String getDeviceModel() {
        // Manufacturer and model joined with an underscore.
        return android.os.Build.MANUFACTURER + "_"
                + android.os.Build.MODEL;
    }

    public static String getEncryptedDeviceId() {
        byte[] encrypted = KCryptor.encrypt(DeviceInfo.getDeviceId().getBytes());
        String tmp = ByteUtils.toHexString(encrypted);
        // A null hex result becomes an empty string, so this method never returns null.
        return tmp == null ? "" : tmp;
    }

    /**
     * 获得设备的唯一标识
     *
     * @return
     */
    public static String getDeviceId() {
        BasePresenter2 manager = HeroCommonManager.INSTANCE;
        // An empty cached deviceId means unresolved; once it is non-empty, it is returned without
        // any lookup.
        if (HeroCommonManager.deviceId.length() == 0) {
            String id = "";
            // Above API 28, a saved KURO_ANDROID_ID is used first, then Settings.Secure
            // android_id, which is not written back to preferences here. deviceIdLoaded is set
            // even when both are empty, and that enables the generated fallback.
            if (Build.VERSION.SDK_INT > 28) {
                String saved = GamePrefs.getString2("KURO_ANDROID_ID", "");
                HeroCommonManager.deviceId = saved;
                if (saved.length() == 0) {
                    HeroCommonManager.deviceId = Settings.Secure.getString(HeroApplication.instance.getContentResolver(), "android_id");
                    // A device without an Android ID gets the fallback id below, as one without an
                    // IMEI does.
                    if (HeroCommonManager.deviceId == null) {
                        HeroCommonManager.deviceId = "";
                    }
                }
                HeroCommonManager.deviceIdLoaded = true;
            } else if (HeroApplication.instance.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) HeroApplication.instance.getSystemService("phone");
                    String imei;
                    if (telephonyManager != null) {
                        imei = telephonyManager.getDeviceId();
                    } else {
                        imei = null;
                    }
                    if (imei != null) {
                        id = imei;
                    }
                    HeroCommonManager.deviceId = id;
                    if (id.length() > 0) {
                        GamePrefs.putString2("KURO_ANDROID_ID", HeroCommonManager.deviceId);
                    }
                    HeroCommonManager.deviceIdLoaded = true;
                } catch (Exception e) {
                    if (Logger2.isLoggingEnabled()) {
                        Logger2.logErrorWithThrowable(manager.className, "getInternationalMobileEquipmentIdentity", e);
                    }
                }
            }
            if (Logger2.isLoggingEnabled()) {
                String tag = manager.className;
                x_2.c(StringBuilderFactory.create("androidId: "), HeroCommonManager.deviceId, tag);
            }
        }
        // 无法取得设备号时，根据设备参数生成一个固定的伪IMEI
        if (HeroCommonManager.deviceIdLoaded && HeroCommonManager.deviceId.length() == 0) {
            // The generated id is stored under KURO_FAKE_IMEI and reused on later runs.
            String fake = GamePrefs.getString2("KURO_FAKE_IMEI", null);
            try {
                if (fake == null || fake.length() == 0) {
                    // The seed is "35" followed by the length mod 10 of each build field, with
                    // BOARD counted twice; for example, a 12-character BOARD adds "22". A device
                    // with no ABIs uses the placeholder's length instead.
                    StringBuilder builder = new StringBuilder().append("35").append(Build.BOARD.length() % 10)
                            .append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10);
                    String[] abis = Build.SUPPORTED_ABIS;
                    String seed = builder.append((abis.length > 0 ? abis[0] : "supported_abis").length() % 10)
                            .append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10)
                            .append(Build.HOST.length() % 10).append(Build.ID.length() % 10)
                            .append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10)
                            .append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10)
                            .append(Build.TYPE.length() % 10).append(Build.USER.length() % 10).toString();
                    // The random serial is saved separately, so a lost KURO_FAKE_IMEI is rebuilt
                    // to the same value on the same device.
                    String serial = GamePrefs.getString2("KURO_FAKE_SERIAL", null);
                    if (serial == null || serial.length() == 0) {
                        serial = UUID.randomUUID().toString();
                        GamePrefs.putString2("KURO_FAKE_SERIAL", serial);
                    }
                    // Both 32-bit hash codes are widened into the UUID's high and low 64-bit
                    // halves, giving a standard UUID string.
                    fake = new UUID(seed.hashCode(), serial.hashCode()).toString();
                    GamePrefs.putString2("KURO_FAKE_IMEI", fake);
                }
            } catch (Exception e) {
                if (Logger2.isLoggingEnabled()) {
                    Logger2.logErrorWithThrowable(manager.className, "getFakeIMEI", e);
                }
                // Any failure while building yields a fixed constant id, which is not persisted
                // here.
                fake = "000000000000000";
            }
            HeroCommonManager.deviceId = fake;
        }
        return HeroCommonManager.deviceId;
    }

    /**
     * 获取平台编号
     *
     * @return
     */
    public static int getPlatformId() {
        // 170 is cached on the first call.
        if (cachedPlatformId == -1) {
            //统一编号
            cachedPlatformId = 170;
        }
        return cachedPlatformId;
    }

    /**
     * 标志开启时返回1，否则返回0
     *
     * @return
     */
    public static int isFlagEnabled() {
        // The flag is whether the app runs on an emulator (EmulatorCheck, computed once).
        if (((Boolean) HeroCommonManager.emulatorCheck.getValue()).booleanValue()) {
            return 1;
        }
        return 0;
    }
}
