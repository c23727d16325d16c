package util;

import android.util.Log;

/**
 * The app's log: hands each line to Logcat under the caller's tag while logging is on.
 */
public final class Logger {

    private static final String TAG = "Logger";
    private static final Logger INSTANCE = new Logger();

    /** Whether lines are written at all. */
    public static boolean enabled = true;

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logD(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        if (enabled) Log.e(tag, String.valueOf(msg), e);
    }

    /** A line under the log's own tag. */
    public void debug(String msg) {
        debug(TAG, msg);
    }
}
