/*
 * Gates songs by a limit type when an overseas mode is on, and shows a configured alert for the
 * song's limit type. The enabled test flag is loaded from preferences at class load and saved by
 * setOverseasTestFlag, while configType and the alerts table are set together by
 * setConfigAndAlerts. checkOverseasAlert needs both enabled and configType 1, then looks up an
 * alert by limit type and shows it as a dialog or a toast.
 */
package app.chorus;

import android.content.Context;
import android.util.SparseArray;

import app.audio3.AppConfig;
import app.audio3.Logger2;
import app.audio3.Toaster;
import app.ui.DialogHelper;
import app.util.GamePrefs;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class OverseasManager {
    /**
     * alerts and flaggedAlerts map a limit song type to its alert; getAlert picks flaggedAlerts
     * when the flag has bit 1024 set.
     */
    public static final SparseArray<LimitSongTypeInfo> alerts;
    public static final SparseArray<LimitSongTypeInfo> flaggedAlerts;
    public static final OverseasManager INSTANCE = new OverseasManager();
    public static Integer configType;
    public static boolean enabled;

    static {
        AppConfig appConfig = AppConfig.INSTANCE;
        enabled = 1 == GamePrefs.getInt2("CONFIG_TEST_003", 0);
        alerts = new SparseArray<>();
        flaggedAlerts = new SparseArray<>();
    }

    // bit 4 of the mask selects the default flag, bit 8 the default (no) callback
    public static boolean checkOverseasAlertDefault(SongTypeLimited songTypeLimited, Context context, int Flag,
                               Function0 callback, int mask) {
        // checkOverseas passes mask 12, which sets both bits, so 12 & 4 clears the flag to 0 and
        // 12 & 8 drops the callback.
        return checkOverseasAlert(songTypeLimited, context, (mask & 4) != 0 ? 0 : Flag, (mask & 8) != 0 ? null : callback);
    }

    public final LimitSongTypeInfo getAlert(int flag, int limitSongType) {
        final int i = flag & 1024;
        // For example flag 1025 reads flaggedAlerts and flag 0 reads alerts.
        return (i == 1024) ? flaggedAlerts.get(limitSongType) : alerts.get(limitSongType);
    }

    public final boolean isOverseasEnabled() {
        return enabled && configType != null && 1 == configType;
    }

    public final void setOverseasTestFlag(boolean z) {
        enabled = z;
        AppConfig appConfig = AppConfig.INSTANCE;
        GamePrefs.putInt2("CONFIG_TEST_003", z ? 1 : 0);
    }

    public final void replaceAlerts(Map<Integer, LimitSongTypeInfo> map) {
        // A null map keeps the current alerts; otherwise the table is cleared first so no entry
        // from an earlier map survives.
        if (map == null) {
            return;
        }
        alerts.clear();
        for (Map.Entry<Integer, LimitSongTypeInfo> entry : map.entrySet()) {
            alerts.put(entry.getKey().intValue(), entry.getValue());
        }
    }

    public final void setConfigAndAlerts(int i, Map<Integer, LimitSongTypeInfo> map) {
        configType = i;
        replaceAlerts(map);
    }

    public static final boolean checkOverseas(SongTypeLimited songTypeLimited, Context context) {
        return checkOverseasAlertDefault(songTypeLimited, context, 0, null, 12);
    }

    public static final boolean checkOverseasAlert(final SongTypeLimited songTypeLimited, Context context, int Flag, Function0<Unit> callback) {
        final class LimitTypeLazy extends Lambda implements Function0{
            @Override
            public Object invoke() {
                return songTypeLimited.getLimitSongType();
            }

            public LimitTypeLazy() {
                super(0);
            }
        }
        Lazy lazy = LazyKt.lazy((Function0) new LimitTypeLazy());
        OverseasManager overseasManager = INSTANCE;
        // A limit type of 0 means no limit; the lazy value is computed once and reused for the
        // alert lookup below.
        if (!overseasManager.isOverseasEnabled() || ((Number) lazy.getValue()).intValue() == 0) {
            return false;
        }
        LimitSongTypeInfo alert = overseasManager.getAlert(Flag, ((Number) lazy.getValue()).intValue());
        if (alert != null) {
            if (context == null) {
                Logger2.logInfo("Overseas", "check Overseas: just check." );
            } else if (2 == alert.getAlertType()) {
                DialogHelper.INSTANCE.showTipsWithCallback(context, alert.getContent(), false, callback);
            } else if (1 == alert.getAlertType()) {
                Toaster.showToast(context, alert.getContent());
            } else {
                Logger2.logDebug("Overseas", "check Overseas: invalid alertType: " + alert.getAlertType() + '.' );
            }
        }
        // Returns true for any limited song while enabled, whether or not an alert was found or
        // shown; with a null context it only logs.
        return true;
    }

}
