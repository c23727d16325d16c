/*
 * Zero-argument factory, shared through INSTANCE, that returns a new empty LinkedHashMap per call;
 * SynchronizedMap passes it to LazyKt.lazy to build its key index.
 */
package app.live.room3;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class LinkedMapFactory extends Lambda implements Function0<LinkedHashMap<Object, Object>> {
    public static final LinkedMapFactory INSTANCE = new LinkedMapFactory();

    public LinkedMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<Object, Object> invoke() {
        // The lazy wrapper in SynchronizedMap calls this at most once per map instance.
        return new LinkedHashMap<>();
    }
}
