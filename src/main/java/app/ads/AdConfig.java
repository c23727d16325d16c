package app.ads;

/** The ads configuration; ConfigProvider hands out the default one. */
public final class AdConfig {
    private AdConfig() {
    }

    public static AdConfig createDefault() {
        return new AdConfig();
    }
}
