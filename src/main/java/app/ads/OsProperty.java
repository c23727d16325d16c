package app.ads;

/**
 * A system property of the running VM.
 */
public enum OsProperty {
    OS_ARCH("os.arch");

    private final String key;

    OsProperty(String key) {
        this.key = key;
    }

    public String getValue() {
        return System.getProperty(key);
    }
}
