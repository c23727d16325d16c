/*
 * LruCache whose size counts entries rather than bytes. It creates no value on a miss and takes no
 * action on removal.
 */
package app.util2;

import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryCache extends LruCache {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public Object create(Object key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public void entryRemoved(
            boolean evicted,
            Object key,
            Object oldValue,
            Object newValue
    ) {
        // Removed values are not released or reported; only the null checks run.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(oldValue, "oldValue");
    }

    @Override
    public int sizeOf(Object key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return 1;
    }
}
