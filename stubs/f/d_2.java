package f;

import android.util.Log;

/**
 * Stands in for Crashlytics' logger under its shrunk name (not served): h0 is the shared logger, d
 * logs at debug and k at warning level under the tag Crashlytics uses.
 */
public class d_2 {
    public static final d_2 h0 = new d_2();

    public void d(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void k(String message) {
        Log.w("FirebaseCrashlytics", message);
    }
}
