package app.share;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the map of running upload jobs by record id. It is a LinkedHashMap, not synchronized, so
 * access must stay on threads that do not race.
 */
public final class PendingMapFactory extends Lambda<Map<String, so.b_2>> implements Function0<Map<String, so.b_2>> {
    public static final PendingMapFactory instance = new PendingMapFactory();

    public PendingMapFactory() {
        super(0);
    }

    @Override
    public Map<String, so.b_2> invoke() {
        return new LinkedHashMap<>();
    }
}
