/*
 * Reads the device manufacturer once, at class load, into static flags, each true when
 * Build.MANUFACTURER in lower case contains a given brand string. The static block runs after the
 * field initializers above it, so isHuawei and isOppo are already set when it combines them.
 */
package app.audio3;

import android.os.Build;
import android.util.SparseArray;

public class DeviceBrand {
    public static final boolean isXiaomi = isManufacturer("xiaomi");
    public static final boolean isVivo = isManufacturer("vivo");
    public static final boolean isOppo = isManufacturer("oppo");
    public static final boolean isHuawei = isManufacturer("huawei");
    public static final int isOtherBrand;
    public static final boolean isHtcOrHuawei;
    public static final boolean isOppoOrHtc;
    public static final boolean isSupported;

    public static final SparseArray<String> brandNames = new SparseArray<String>() {
    };

    /**
     * An empty brand gives false, because contains("") would match every manufacturer.
     */
    public static boolean isManufacturer(String brand) {
        if (brand.isEmpty()) {
            return false;
        }
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains(brand);
    }

    static {
        boolean isHtc = isManufacturer("htc");
        isHtcOrHuawei = isHtc || isHuawei;
        // Set to 1 when neither htc nor huawei matched, else 0.
        isOtherBrand = !isHtcOrHuawei ? 1 : 0;
        isOppoOrHtc = isOppo || isHtc;
        isSupported = true;
    }
}
