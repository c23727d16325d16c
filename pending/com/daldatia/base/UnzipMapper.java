package com.daldatia.base;

import app.util.GamePrefs;
import completable.EmptyCompletable;
import app.audio3.FileUtils;
import app.audio3.Logger2;
import model.AdsConfig;
import io.reactivex.functions.Function;
import zip.ZipArchive;

/**
 * Extracts a downloaded ads zip into the ads directory and records its version only on success.
 */
public class UnzipMapper implements Function {
    public final AdsConfig info;

    public UnzipMapper(ResourceLoader.AdsLoader loader, AdsConfig infoParam) {
        info = infoParam;
    }

    @Override
    public Object apply(Object obj) {
        String zipPath = (String) obj;
        boolean success = false;
        String outPath = AppPaths.INSTANCE.getAdsDir();
        String pwd = info.getPassword();
        int bufferSize = FileUtils.bufferSize;
        try {
            ZipArchive zip = new ZipArchive(zipPath);
            boolean isValid = false;
            try {
                // validate throws on a corrupt archive; that is turned into the "InValidZipFile"
                // error below.
                zip.validate();
                isValid = true;
            } catch (Exception ignored) {
            }
            if (isValid) {
                if (zip.isEncrypted()) {
                    zip.setPassword(pwd);
                }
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
            // The version is written after extraction, so an interrupted unzip never marks the ads
            // as current.
            GamePrefs.putInt2("KURO_LOADING_ADS_VERSION", info.getVersion());
        }
        return EmptyCompletable.INSTANCE;
    }
}
