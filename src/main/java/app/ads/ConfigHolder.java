/*
 * Holds the ContentSource given at construction and returns it under the holder's own lock.
 */
package app.ads;

public final class ConfigHolder {
    public ContentSource config;

    public ConfigHolder(ContentSourceImpl source) {
        this.config = source;
    }

    public final synchronized ContentSource getConfig() {
        return this.config;
    }
}
