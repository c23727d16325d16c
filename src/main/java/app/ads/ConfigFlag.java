package app.ads;

/** A named ads setting with its default value and its value type (0 boolean, 1 string, 3 double). */
public final class ConfigFlag<T> {
    public final String key;
    public final T defaultValue;
    public final int type;

    public ConfigFlag(String key, T defaultValue, int type) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.type = type;
    }

    public static ConfigFlag<String> ofString(String key, String defaultValue) {
        return new ConfigFlag<>(key, defaultValue, 1);
    }

    public static ConfigFlag<Boolean> ofBoolean(String key, boolean defaultValue) {
        return new ConfigFlag<>(key, defaultValue, 0);
    }
}
