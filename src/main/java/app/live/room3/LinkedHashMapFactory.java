/*
 * Zero-argument factory, shared through INSTANCE, that returns a new empty LinkedHashMap on each
 * call; its entries keep insertion order.
 */
package app.live.room3;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import cq.Lambda;

public final class LinkedHashMapFactory extends Lambda implements Function0<LinkedHashMap<Object, Object>> {
    public static final LinkedHashMapFactory INSTANCE = new LinkedHashMapFactory();

    public LinkedHashMapFactory() {
        super(0);
    }

    @Override
    public final LinkedHashMap<Object, Object> invoke() {
        // Each call makes a separate map, so nothing is shared between two results.
        return new LinkedHashMap<>();
    }
}
