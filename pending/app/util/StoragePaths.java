package app.util;

import com.daldatia.base.CachePaths;

/**
 * Where the room's background accompaniment is kept once decrypted and decoded to WAV: one file in
 * the local cache, replaced by each song that is prepared.
 */
public final class StoragePaths {
    public static String getAccompanimentPath() {
        return CachePaths.INSTANCE.appendToLocalCache(".background_accompaniment");
    }
}
