/*
 * An LruCache of bitmaps that weighs each entry by its byte count, so the limit given to the
 * constructor is counted in bytes and null values weigh zero.
 */
package app.util;

import android.graphics.Bitmap;

import android.util.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(final ImageCache imageCache, final int maxKbytes) {
        super(maxKbytes);
    }

    @Override
    public int sizeOf(final String key, final Bitmap value) {
        return value != null ? value.getByteCount() : 0;
    }
}
