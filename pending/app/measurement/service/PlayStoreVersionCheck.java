/*
 * Decides whether the installed com.android.vending package is new enough for Install Referrer. It
 * gets a ContextRef through PackageUtils, reads that package's versionCode and compares it with a
 * fixed minimum. Each failure path logs through playStoreWarning and returns false.
 */
package app.measurement.service;

import android.content.pm.PackageManager;

import wrappers.ContextRef;
import wrappers.PackageUtils;

public final class PlayStoreVersionCheck {
    public final MeasurementState measurement;

    public PlayStoreVersionCheck(AppMeasurementContext appMeasurementContext) {
        this.measurement = appMeasurementContext.state;
    }

    public final boolean hasCompatiblePlayStore() {
        try {
            ContextRef read = PackageUtils.get(this.measurement.deviceId);
            // A null ContextRef means no PackageManager can be reached, and that counts as
            // incompatible.
            if (read == null) {
                this.measurement.getLogger().playStoreWarning.warn("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            PackageManager packageManager = read.context.getPackageManager();
            // Flag 128 is PackageManager.GET_META_DATA; a versionCode equal to the threshold
            // counts as compatible.
            if (packageManager.getPackageInfo("com.android.vending", 128).versionCode >= 80837300) {
                return true;
            }
            return false;
        } catch (Exception e) {
            this.measurement.getLogger().playStoreWarning.error("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
    }
}
