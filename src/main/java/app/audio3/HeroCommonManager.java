/*
 * Application-wide singleton presenter that keeps shared account, ban and vehicle state in static
 * fields and offers helpers around them. Limit dialogs read the ban info from accountHolder.
 * Vehicle lookups read vehicleMap, which loadVehicleCache fills from a cached file and
 * releaseVehicles clears once refCount falls to zero, so each load should be paired with a
 * release. Network helpers go through the repository from BasePresenter2, and several static
 * methods take a bit mask i that selects defaults for omitted arguments.
 */
package app.audio3;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.daldatia.base.CachePaths;
import com.daldatia.base.AppRepository;
import com.daldatia.base.BasePresenter2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorvevo.app.kge.R;

import app.account.AccountBindingManager;
import app.model.RecordInfo;

import app.live.room.RoomUserType;
import app.live.room3.OkeLiveImpl;

import app.chorus.ShareRecord;
import app.chorus.AppStoreAlertStatus;


import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import song.SongHistoryPage;


import app.util.GamePrefs;

import app.vehicle.AllVehicleList;
import app.vehicle.VehicleConfig;

import app.dialog3.IosAlertBuilder;

import app.callback.IndexCallback;
import app.chorus.ActionType;
import app.chorus.UserAccountBan;

import java.io.InvalidClassException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HeroCommonManager extends BasePresenter2 {

    /**
     * Evaluated on first access by running EmulatorCheck; later accesses reuse the same Boolean.
     */
    public static final Lazy emulatorCheck = LazyKt.lazy(EmulatorCheck.INSTANCE);
    /**
     * Avatar image options, built on first access by AvatarOptionsProvider.
     */
    public static final Lazy defaultAvatarRequest = LazyKt.lazy(AvatarOptionsProvider.INSTANCE);

    public static boolean initialized;
    public static final HeroCommonManager INSTANCE = new HeroCommonManager();
    public static String defaultText = "";
    /** The device id DeviceInfo.getDeviceId works out once (empty until then). */
    public static String deviceId = "";
    public static boolean deviceIdLoaded;
    public static androidx.lifecycle.MutableLiveData<AppStoreAlertStatus> userLiveData;
    public static NotifyMediator profileCache;
    public static NotifyMediator sessionCache;
    public static NotifyMediator settingsCache;
    public static NotifyMediator accountCache;
    /**
     * Holds the current UserAccountBan; showLimitDialogIfNeeded and resetUserState read it, and a
     * null holder or null value means there is no limit info.
     */
    public static NotifyMediator accountHolder;
    /**
     * Vehicle configurations keyed by vehicle id. loadVehicleCache fills it, and getVehicle and
     * isVehicleCached read it; it stays null until the first successful load.
     */
    public static SparseArray<VehicleConfig> vehicleMap;
    /**
     * Number of loadVehicleCache calls not yet matched by releaseVehicles; it is changed only
     * inside a lock on the class.
     */
    public static volatile int refCount;

    // Static functions
    public static boolean checkAccountLimit(HeroCommonManager manager, Context context, ActionType type, IndexCallback listener, int i) {
        return manager.showLimitDialogIfNeeded(context, type, (i & 4) != 0 ? null : listener);
    }

    /**
     * Bits of i choose the defaults: 1 drops str, and 2, 4 and 8 force z, z2 and z3 to false. For
     * example, i = 6 keeps str and z3 but clears z and z2.
     */
    public static void reportCrashInfo(HeroCommonManager manager, String str, boolean z, boolean z2, boolean z3, int i) {
        if ((i & 1) != 0) {
            str = null;
        }
        z = (i & 2) != 0 ? false : z;
        z2 = (i & 4) != 0 ? false : z2;
        z3 = (i & 8) != 0 ? false : z3;
        manager.updateCrashlyticsContext(str, z, z2, z3);
    }

    /**
     * Returns true only when recording is enabled in AppConfig and either num is 1 or num is -1
     * with z set. A null num always gives false, and num = -1 with z false also gives false.
     */
    public static final boolean isAutoRecordEnabled(Integer num, boolean z) {
        AppConfig appConfig = AppConfig.INSTANCE;
        boolean l = AppConfig.isRecordingEnabled();
        boolean z2 = false;
        if (num != null && 1 == num.intValue()) {
            z2 = true;
        } else if (z && num != null && -1 == num.intValue()) {
            z2 = true;
        }
        return l && z2;
    }

    /**
     * Bit 2 of i replaces z with false, so with i = 2 a num of -1 counts as off.
     */
    public static boolean isAutoRecordEnabledOrDefault(Integer num, boolean z, int i) {
        return isAutoRecordEnabled(num, (i & 2) != 0 ? false : z);
    }

    /**
     * Does nothing unless a context or fragment is given, and prefers the context when both are.
     * It first tries an intent pinned to the Play Store package; if starting that throws, it logs
     * the error and retries the same URL without a package, so any app that handles it can open
     * it. A null str falls back to a fixed default package id, and bits 1, 2 and 4 of i null out
     * context, fragment and str.
     */
    public static void openGooglePlay(Context context, Fragment fragment, String str, int i) {
        if ((i & 1) != 0) {
            context = null;
        }
        if ((i & 2) != 0) {
            fragment = null;
        }
        if ((i & 4) != 0) {
            str = null;
        }
        if (context != null || fragment != null) {
            StringBuilder builder = android.support.v4.media.StringBuilderFactory.create("https://play.google.com/store/apps/details?id=");
            builder.append(str != null ? str : "com.example.app");
            String url = builder.toString();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                if (context != null) {
                    context.startActivity(intent);
                    return;
                } else if (fragment != null) {
                    fragment.startActivity(intent);
                    return;
                } else {
                    return;
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(INSTANCE.className, "linkToGooglePlayStore: ", e);
            }
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
            if (context != null) {
                context.startActivity(intent2);
            } else if (fragment != null) {
                fragment.startActivity(intent2);
            }
        }
    }

    /**
     * Returns isAutoRecordEnabled(num, false), so it is true only when recording is on and num
     * equals 1.
     */
    public static final boolean shouldSkipRecord(Integer num) {
        return isAutoRecordEnabledOrDefault(num, false, 2);
    }

    /**
     * Returns false for a null context. Returns true when no warning applies: no live session, no
     * room info, the user owns the room, the user type compares above Fan, or the limit time is 0.
     * Otherwise warningType is -1, which selects the warm-prompt title and the app_k_room_48
     * message formatted with the room's limit time.
     */
    public static final boolean showVehicleWarning(Context context) {
        if (context == null) {
            return false;
        }
        OkeLiveImpl session = OkeLiveImpl.sInstance;
        Integer warningType;
        if (session != null && session.roomInfo != null && !session.isRoomOwner()
                && session.getMyUserType().compareTo(RoomUserType.Fan.INSTANCE) <= 0 && getLimitCount(session) != 0) {
            warningType = -1;
        } else {
            warningType = null;
        }
        if (warningType == null) {
            return true;
        }
        // The alert cannot be cancelled and offers a single OK button; once it is shown the method
        // returns false.
        IosAlertBuilder builder = new IosAlertBuilder(context, null);
        builder.setCancelable2(false);
        builder.setTitleStyle(null, 1);
        int i = warningType;
        if (i != -1) {
            if (i != 0) {
                if (i == 1 || i == 5) {
                    builder.setTitle(context.getString(R.string.warning_message_12));
                    Locale locale = Locale.getDefault();
                    String string = context.getString(R.string.warning_message_13);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.warning_message_13)");
                    String format = String.format(locale, string, Arrays.copyOf(new Object[]{warningType}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    builder.setMessage(format);
                }
            } else {
                builder.setTitle(context.getString(R.string.warning_message_11));
            }
        } else {
            builder.setTitle(context.getString(R.string.dia_warm_prompt));
            Locale locale2 = Locale.getDefault();
            String string2 = context.getString(R.string.app_k_room_48);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.app_k_room_48)");
            Object[] objArr = new Object[1];
            OkeLiveImpl currentSession = OkeLiveImpl.sInstance;
            // Reads the session again; if it has gone since the check, the count shows as 0.
            objArr[0] = currentSession != null ? Integer.valueOf(getLimitCount(currentSession)) : 0;
            String format2 = String.format(locale2, string2, Arrays.copyOf(objArr, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(locale, format, *args)");
            builder.setMessage(format2);
        }
        builder.setButtons(context.getString(R.string.dia_ok_str), null);
        builder.show();
        return false;
    }


    /**
     * The room's limit: RoomInfo's limitTime (the time, in seconds, the room is closed for); 0 when
     * the room sends none.
     */
    private static int getLimitCount(OkeLiveImpl session) {
        Integer limit = session.roomInfo != null ? session.roomInfo.getLimitTime() : null;
        return limit != null ? limit.intValue() : 0;
    }

    // Main functions

    /** The user-info modify flag: set at sign-in (SignInModel), reported by the background services. */
    public final boolean getModifyStatus() {
        return GamePrefs.getBoolean2("KURO_OK_IS_MODIFY_USERINFO", false);
    }

    /** What reports the account's states to the server: this manager (reportModifyStatus). */
    public final HeroCommonManager getUploader() {
        return this;
    }

    /** Posts the modify flag for the signed-in user, in the background; a failure is dropped. */
    public final void reportModifyStatus(boolean modified) {
        String userId = AccountBindingManager.getInstance().getLoginId();
        // Only completion matters here, because ignoreElements discards the response itself; the
        // work runs on the computation scheduler.
        ExtensionsKt.subscribeCompletableQuietly(getRepository().reportModifyStatus(userId, modified).ignoreElements().subscribeOn(Schedulers.computation()));
    }

    /**
     * Registers the device for userId with the stored FCM token, which is empty when none is
     * saved, and sends the remaining four fields empty. AddDeviceInfoCallback handles the result
     * and updates the upload flags in GamePrefs.
     */
    public final void uploadDeviceInfo(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        String fcmToken = GamePrefs.getString2("KURO_OK_GOOGLE_FCM_TOKEN", "");
        AppRepository repository = getRepository();
        Intrinsics.checkNotNullExpressionValue(fcmToken, "fcmToken");
        repository.registerDevice(userId, fcmToken, "", "", "", "").subscribeOn(Schedulers.computation()).subscribe(new AddDeviceInfoCallback(""));
    }

    /**
     * Only code 20000 counts as a logout: it resets the user state and returns true. Any other
     * code leaves the state alone and returns false.
     */
    public final boolean handleLogoutCode(int i) {
        boolean z = 20000 == i;
        if (z) {
            INSTANCE.resetUserState();
        }
        return z;
    }

    /**
     * Shows the limit dialog without a button listener, with the same result rules as
     * showLimitDialogIfNeeded.
     */
    public final boolean showLimitDialog(Context context, ActionType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return showLimitDialogIfNeeded(context, type, null);
    }

    /**
     * Returns true only when a dialog was shown. A missing context, a missing limit info or a
     * limit not reached all return false. ACCOUNT_LIMIT checks the account ban, and every other
     * type the account's deactivation; the message is the ban data's entry for the type.
     */
    public final boolean showLimitDialogIfNeeded(Context context, ActionType type, IndexCallback listener) {
        boolean limited;
        Intrinsics.checkNotNullParameter(type, "type");
        if (context == null) {
            return false;
        }
        NotifyMediator holder = accountHolder;
        UserAccountBan limitInfo = holder != null ? (UserAccountBan) holder.getValue() : null;
        if (limitInfo == null) {
            return false;
        }
        if (type == ActionType.ACCOUNT_LIMIT) {
            limited = limitInfo.isAccountBan();
        } else {
            limited = limitInfo.isAccountDeactivation();
        }
        if (!limited) {
            return false;
        }
        // The type's data string is split by showPurchaseDialog into a title and a message.
        INSTANCE.showPurchaseDialog(context, limitInfo.getDataValue(type), listener);
        return true;
    }

    /**
     * True only when num is non-null, the vehicle map has been loaded, and it holds an entry for
     * that id.
     */
    public final boolean isVehicleCached(Integer num) {
        VehicleConfig vehicle = null;
        if (num != null) {
            SparseArray<VehicleConfig> sparseArray = vehicleMap;
            vehicle = sparseArray != null ? sparseArray.get(num.intValue()) : null;
        }
        return vehicle != null;
    }

    /**
     * Starts CleanKaraokeTempFilesJob on the IO dispatcher in this presenter's scope and returns
     * at once; errors are logged inside the job.
     */
    public final void cleanKaraokeTempFiles() {
        kotlinx.coroutines.BuildersKt.launch(this, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new CleanKaraokeTempFilesJob(null));
    }

    /**
     * Drops one reference. When the count reaches zero or below, it is reset to 0 and the map is
     * emptied but kept, so getVehicle returns null until the next load. For example, two loads
     * followed by one release leave refCount at 1 and the map intact.
     */
    public final void releaseVehicles() {
        synchronized (HeroCommonManager.class) {
            int i = refCount - 1;
            refCount = i;
            if (i <= 0) {
                refCount = 0;
                SparseArray<VehicleConfig> sparseArray = vehicleMap;
                if (sparseArray != null) {
                    sparseArray.clear();
                }
            }
        }
    }

    /**
     * A non-null str becomes the Crashlytics user id after DesEncryptor encodes it. z, z2 and z3
     * each add one custom key, and z3 also turns collection on.
     */
    public final void updateCrashlyticsContext(String str, boolean z, boolean z2, boolean z3) {
        // Starts as the raw id, so a failed encoding still leaves a value to set.
        Object userId = str;
        if (str != null) {
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            DesEncryptor encoder = new DesEncryptor("YOUR_USER_ID_KEY", str);
            try {
                userId = encoder.invoke();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance.setUserId((String) userId);
        }
        if (z) {
            FirebaseCrashlytics.getInstance().setCustomKey("karaoke_record", AppConfig.getKaraokeRecordState());
        }
        if (z2) {
            FirebaseCrashlytics.getInstance().setCustomKey("scoped_storage", AppConfig.scopedStorage);
        }
        if (z3) {
            FirebaseCrashlytics.getInstance().setCustomKey("flavor", "google");
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }
    }

    /**
     * Returns the cached vehicle for num, or null for a null num, an unloaded map or an unknown
     * id.
     */
    public final VehicleConfig getVehicle(Integer num) {
        VehicleConfig vehicle = null;
        if (num != null) {
            int intValue = num.intValue();
            SparseArray<VehicleConfig> sparseArray = vehicleMap;
            if (sparseArray != null) {
                vehicle = sparseArray.get(intValue);
            }
        }
        return vehicle;
    }

    /**
     * True when the signed-in account exists and its album field, read as an integer with 0 for
     * unparsable text, is greater than i.
     */
    public final boolean isSongOrderLimited(int i) {
        AccountBindingManager accountManager = AccountBindingManager.getInstance();
        AppConfig appConfig = AppConfig.INSTANCE;
        // The signed-in account's row (SignInModel keeps the level in album).
        RecordInfo account = accountManager.getTalentAccount(AppConfig.getUserId());
        return account != null && Utils.parseIntOrZero(account.album) > i;
    }

    /**
     * Uses the configured restraint level minus one. The default level is 5, giving a threshold of
     * 4, so with the default an account level of 5 or more is restrained.
     */
    public final boolean isSongOrderRestrained() {
        AppConfig appConfig = AppConfig.INSTANCE;
        return isSongOrderLimited(GamePrefs.getInt2("KURO_CONFIG_SONG_ORDER_LEVEL_RESTRAINT", 5) - 1);
    }

    public final Completable getLevelConfig(int i) throws InvalidClassException {
        return getRepository().removeItem(i);
    }

    public final Completable parseLevelConfig(String levelVersion) {
        Intrinsics.checkNotNullParameter(levelVersion, "levelVersion");
        Completable result = getRepository().updateLevelJson(true, levelVersion);
        Intrinsics.checkNotNullExpressionValue(result, "repository.parseLevelJson(true, levelVersion)");
        return result;
    }

    /**
     * Counts one more reference, then returns true when the map already holds entries, without
     * reading anything. Otherwise it reads the cached vehicle list, blocking the calling thread,
     * and rebuilds the map from a successful response. It then returns false, even when that load
     * succeeds. An unsuccessful response leaves the map as it was, and an exception is logged.
     */
    public final boolean loadVehicleCache() {
        synchronized (HeroCommonManager.class) {
            // Counted before the early check, so every call, whether the map was loaded or not,
            // needs a matching releaseVehicles.
            refCount = refCount + 1;
        }
        SparseArray<VehicleConfig> sparseArray = vehicleMap;
        boolean z = true;
        // z ends true only for a non-null, non-empty map.
        if (sparseArray == null || 1 != (sparseArray.size() != 0 ? 1 : 0)) {
            z = false;
        }
        if (!z) {
            try {
                AllVehicleList response = (AllVehicleList) getRepository().readCache(CachePaths.INSTANCE.getVehicleFolder(), AllVehicleList.class).blockingFirst();
                if (response.isSuccess()) {
                    // A fresh map replaces the old one before filling, so vehicles missing from
                    // the file are dropped; a later entry with the same id overwrites an earlier
                    // one.
                    vehicleMap = new SparseArray<>();
                    Iterable vehicles = response.getVehicles();
                    if (vehicles != null) {
                        for (VehicleConfig vehicle : (Iterable<VehicleConfig>) vehicles) {
                            SparseArray<VehicleConfig> sparseArray2 = vehicleMap;
                            if (sparseArray2 != null) {
                                sparseArray2.put(vehicle.getId(), vehicle);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(className, "parseVehicle", e);
            }
        }
        return z;
    }

    public final Observable<SongHistoryPage> fetchSongHistory(int i) {
        return getRepository().getSongHistory(i, true);
    }

    /**
     * Returns str unless it is null or empty, in which case a fixed default server address is
     * used.
     */
    public final String getServerUrl(String str) {
        return (str == null || str.length() == 0) ? "http://server.example" : str;
    }

    /**
     * Reports the share for this device and the record's share id off the main thread.
     * ShareSongCallback handles the answer on the main thread, showing a toast and running success
     * only when the server reports success.
     */
    public final void shareSongInfo(Context context, ShareRecord info, Function0<Unit> success) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(success, "success");
        getRepository().reportShare(getDeviceId(), info.mShareId).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareSongCallback(context, info, success));
    }

    /**
     * Zeroes the ban info's time before clearing the repository session.
     */
    public final void resetUserState() {
        UserAccountBan limitInfo;
        NotifyMediator holder = accountHolder;
        // A missing holder or value skips the timestamp reset, but the session is still cleared.
        if (!(holder == null || (limitInfo = (UserAccountBan) holder.getValue()) == null)) {
            limitInfo.setTimestamp(0L);
        }
        getRepository().clearSession();
    }

    /**
     * Splits str on '|' into title and message, so "A|B" gives title A and message B, and parts
     * after the second are ignored. A null str falls back to the warm-prompt title; an empty str
     * gives an empty title instead. A missing second part gives an empty message. The listener is
     * handed to the alert builder.
     */
    public final void showPurchaseDialog(Context context, String str, IndexCallback listener) {
        String str2 = null;
        List parts = str != null ? kotlin.text.StringsKt.split(str, new String[]{"|"}, false, 0) : null;
        IosAlertBuilder builder = new IosAlertBuilder(context, listener);
        builder.setTitleStyle(null, 1);
        builder.setCancelable2(false);
        String title;
        if (parts == null || (title = (String) kotlin.collections.CollectionsKt.getOrNull(parts, 0)) == null) {
            title = INSTANCE.getStringRes(R.string.dia_warm_prompt);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.dia_warm_prompt)");
        }
        builder.setTitle(title);
        if (parts != null) {
            str2 = (String) kotlin.collections.CollectionsKt.getOrNull(parts, 1);
        }
        builder.setMessage(Utils.nullToEmpty(str2));
        builder.show();
    }
}
