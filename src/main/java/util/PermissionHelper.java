package util;

import app.audio3.SwissUtil;
import app.dialog2.PermissionRequester2;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * The Bluetooth permissions that the karaoke device pages need (SwissUtil's list: connect and scan
 * from Android 12 on, none before).
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static String[] getPermissions() {
        return SwissUtil.INSTANCE.getBluetoothPermissions();
    }

    public static boolean hasPermissions() {
        for (String permission : getPermissions()) {
            if (!PermissionRequester2.hasPermission(HeroApplication.getInstance(), permission)) {
                return false;
            }
        }
        return true;
    }
}
