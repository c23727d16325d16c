package app.ads;

import app.cache.CacheProvider;

import java.io.File;

/**
 * A library's cache provider and file source that R8 merged into ChatUserRelationDao: the helper
 * object is the cache entry or the file. Nothing in the app creates one.
 */
public class MergedCacheSource implements CacheProvider, FileSource, CacheSource {
    public Object dbHelper = null;

    public MergedCacheSource(Object obj) {
        this.dbHelper = obj;
    }

    @Override
    public CacheEntry getCache(CacheKey paramCacheKey) {
        // Both accessors cast the helper object, so they throw ClassCastException unless dbHelper
        // holds that type.
        return (CacheEntry) this.dbHelper;
    }

    @Override
    public File getFile() {
        return (File) this.dbHelper;
    }
}
