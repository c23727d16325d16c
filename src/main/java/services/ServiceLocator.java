/*
 * One shared locator owns a single Registry. Its build() returns a shallow copy of the map, so
 * callers can change the result without touching the registry, and the order of registration is
 * kept.
 */
package services;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's service registry; build() gives what is registered (nothing is, here).
 */
public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Registry registry = new Registry();

    private ServiceLocator() {
    }

    public Registry getRegistry() {
        return registry;
    }

    public static final class Registry {
        private final Map<Class<?>, Object> services = new LinkedHashMap<>();

        public synchronized Map<Class<?>, Object> build() {
            return new LinkedHashMap<>(services);
        }
    }
}
