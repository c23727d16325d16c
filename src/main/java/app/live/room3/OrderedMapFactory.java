/*
 * Zero-argument factory, shared through INSTANCE, that returns a new empty LinkedHashMap per call;
 * the map keeps entries in insertion order.
 */
package app.live.room3;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class OrderedMapFactory extends Lambda implements Function0<LinkedHashMap<Object, Object>> {
    public static final OrderedMapFactory INSTANCE = new OrderedMapFactory();

    public OrderedMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<Object, Object> invoke() {
        // Each call allocates a separate map, so no state is shared between the maps it returns.
        return new LinkedHashMap<>();
    }
}
