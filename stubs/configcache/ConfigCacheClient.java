package configcache;

/**
 * Stands in for Firebase Remote Config's config cache (not served), under the package the app
 * names: the file it keeps the config in.
 */
public final class ConfigCacheClient {
    public final ConfigStorageClient storageClient;

    public ConfigCacheClient(ConfigStorageClient storageClient) {
        this.storageClient = storageClient;
    }
}
