package configcache;

import android.content.Context;

/**
 * Stands in for Firebase Remote Config's config file (not served), under the package the app
 * names: the file's name in the app's files folder.
 */
public final class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
