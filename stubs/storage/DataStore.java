package storage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the ads SDK's record store (not served): records are kept by key for the run.
 */
public final class DataStore {
    private static final ConcurrentHashMap<String, String> records = new ConcurrentHashMap<>();

    public static void save(String key, String value) {
        records.put(key, value);
    }
}
