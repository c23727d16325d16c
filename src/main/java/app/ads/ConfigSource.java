package app.ads;

/** Hands out the ads configuration. */
public interface ConfigSource {
    AdConfig getConfig();
}
