/*
 * Static one-line wrappers around the PackageInfo, SigningInfo and PackageManager signing queries,
 * each returning the platform result unchanged.
 */
package app.signing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public class PackageSignatures {

    /**
     * getLongVersionCode, the SigningInfo calls and hasSigningCertificate all need API level 28 or
     * later, so callers must check the SDK level first.
     */
    public static long longVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static Signature[] signingCertificateHistory(SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }

    public static Signature[] apkContentsSigners(SigningInfo signingInfo) {
        return signingInfo.getApkContentsSigners();
    }

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    public static boolean hasSigningCertificate(
            PackageManager packageManager, String packageName,
            byte[] certificate, int type) {
        return packageManager.hasSigningCertificate(packageName, certificate, type);
    }

}
