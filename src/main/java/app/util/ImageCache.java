/*
 * Lazily created singleton holding an in-memory LRU of bitmaps keyed by string. The cache is only
 * built on the first cacheDrawable call, so getCachedDrawable returns null until something has
 * been stored. Each lookup wraps the stored bitmap in a new BitmapDrawable using the application's
 * resources.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lorvevo.app.kge.context.HeroApplication;

import android.util.LruCache;

public class ImageCache {

    public static ImageCache instance;
    /**
     * Volatile so the unsynchronized getCachedDrawable sees the cache created inside the
     * synchronized cacheDrawable.
     */
    public volatile LruCache<String, Bitmap> memoryCache = null;

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Drawable getCachedDrawable(String key) {
        Drawable drawable = null;
        if (key != null && key.trim().length() > 0) {
            if (memoryCache != null) {
                Bitmap bitmap = memoryCache.get(key);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(HeroApplication.instance.getResources(), bitmap);
                }
            }
        }
        return drawable;
    }

    public synchronized void cacheDrawable(String key, Drawable drawable) {
        if (key == null || key.trim().length() <= 0 || drawable == null)
            return;
        // The cast requires a BitmapDrawable; any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (key.trim().length() > 0 && null != bitmap) {
            if (memoryCache == null) {
                // With a memory class of 64 MB this gives 1024 * 1024 * 64 / 4 = 16,777,216, a
                // byte limit because BitmapLruCache weighs entries by bitmap byte count.
                ActivityManager activityManager =
                        (ActivityManager) HeroApplication.instance.getSystemService(
                                Context.ACTIVITY_SERVICE);
                // Use 1/4th of the available memory for this memory cache.
                int cacheSize = 1024 * 1024 * activityManager.getMemoryClass() / 4;
                AppLogger.getInstance().writeLog("**************cacheSize:" + cacheSize);
                memoryCache = new BitmapLruCache(this, cacheSize);
            }
            memoryCache.put(key, bitmap);
        }
    }

}
