package jsengine;

/**
 * Stands in for the ads SDK's feature flags (not served): the platform configurator's timing flag
 * is off.
 */
public final class FeatureFlags {
    public static final Flag PLATFORM_CONFIGURATOR_FEATURE_FLAG = new Flag();

    public static final class Flag {
        public boolean get() {
            return false;
        }
    }
}
