/*
 * Takes the path of a downloaded zip and extracts it into the loading-ads root, using the advert's
 * password when the archive is encrypted. Every failure, including a corrupt archive, is only
 * printed and logged. The returned Completable always completes, so the only sign of success is
 * that the advert's version is written to preferences.
 */
package com.daldatia.base;

import app.util.GamePrefs;
import app.audio3.Logger2;
import app.chorus.LoadingAdvert;
import io.reactivex.Completable;
import io.reactivex.functions.Function;
import net.lingala.zip4j.ZipFile;

public class UnzipMapper implements Function {
    public final LoadingAdvert info;

    public UnzipMapper(KuroRepository loader, LoadingAdvert infoParam) {
        info = infoParam;
    }

    @Override
    public Object apply(Object obj) {
        String zipPath = (String) obj;
        boolean success = false;
        String outPath = CachePaths.INSTANCE.getLoadingAdsRoot();
        // The password is read before extraction. If it is null and the archive is encrypted, the
        // resulting NullPointerException is caught below like any other failure.
        String pwd = info.getPwd();
        try {
            ZipFile zip = new ZipFile(zipPath);
            boolean isValid = false;
            // A corrupt archive is turned into the "InValidZipFile" error below.
            isValid = zip.isValidZipFile();
            if (isValid) {
                if (zip.isEncrypted()) {
                    zip.setPassword(pwd.toCharArray());
                }
                // Extraction may have written some files before failing; those files stay in
                // place.
                zip.extractAll(outPath);
                success = true;
            } else {
                throw new RuntimeException("InValidZipFile");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (Logger2.isLoggingEnabled()) {
                Logger2.logErrorWithThrowable("hb.h0", "unZip: " + zipPath, e);
            }
        }
        if (success) {
            // Records the version only after a full extraction, so after a failure the old version
            // stays stored.
            GamePrefs.putInt2("KURO_LOADING_ADS_VERSION", info.getVersion());
        }
        return Completable.complete();
    }
}
