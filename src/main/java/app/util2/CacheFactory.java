/*
 * Lazy initializer for the shared song cache, creating a MemoryCache with a maximum size of 1.
 */
package app.util2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CacheFactory extends Lambda implements Function0 {
    public static final CacheFactory INSTANCE = new CacheFactory();

    public CacheFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Each entry counts as 1, so this cache keeps a single entry.
        return new MemoryCache(1);
    }

}
