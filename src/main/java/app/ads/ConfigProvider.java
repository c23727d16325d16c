/*
 * ConfigSource that always returns the one AdConfig built by AdConfig.createDefault when the class
 * loads.
 */
package app.ads;

public final class ConfigProvider implements ConfigSource {
    public static final AdConfig DEFAULT_CONFIG = AdConfig.createDefault();

    @Override
    public final AdConfig getConfig() {
        return DEFAULT_CONFIG;
    }
}
