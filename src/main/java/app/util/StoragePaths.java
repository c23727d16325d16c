package app.util;

import app.ads.FileUtils;

import com.daldatia.base.CachePaths;

import java.io.File;

/**
 * Where the room's background accompaniment is kept once decrypted and decoded to WAV: one file in
 * the local cache, replaced by each song that is prepared.
 */
public final class StoragePaths {
    public static String getAccompanimentPath() {
        return CachePaths.INSTANCE.appendToLocalCache(".background_accompaniment");
    }

    /**
     * The app's temp folder on the storage root (one of the folders the start creates), which the
     * karaoke pages' temp cleanup deletes whole.
     */
    public static File getKaraokeTempDir() {
        return new File(FileUtils.getStorageRoot() + "MdkbKge/tmp/");
    }
}
