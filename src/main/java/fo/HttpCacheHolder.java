package fo;

import android.content.Context;

/**
 * Holds the application context for the app's HTTP response cache, which the app installs at
 * its start under cacheDir/http.
 */
public final class HttpCacheHolder {
    public static final HttpCacheHolder instance = new HttpCacheHolder();

    public Context context;

    private HttpCacheHolder() {
    }
}
