/*
 * Holds one lazily created, process-wide song cache and stores songs in it under a key made of an
 * id and a flag.
 */
package app.util2;

import android.util.LruCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.song.Song;

public final class CacheRegistry {
    public static final CacheRegistry INSTANCE = null;
    public static final Lazy cache = LazyKt.lazy(CacheFactory.INSTANCE);

    public static final LruCache getCache() {
        return (LruCache)CacheRegistry.cache.getValue();
    }

    public static final void putCache(String id, boolean isKr, Song song) {
        Intrinsics.checkNotNullParameter(id, "id");
        LruCache cache = CacheRegistry.getCache();
        // Pair compares both parts, so the same id with a different flag is a separate key. With
        // room for only one entry, each new key evicts the previous song.
        Pair pair = new Pair(id,isKr);
        cache.put(pair, song);
    }
}
