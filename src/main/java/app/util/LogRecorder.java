package app.util;

import android.util.Log;

/**
 * The app's record of server replies and other traces worth keeping while debugging: each line
 * goes to the log under one tag.
 */
public final class LogRecorder {
    private static final LogRecorder INSTANCE = new LogRecorder();

    private LogRecorder() {
    }

    public static LogRecorder getInstance() {
        return INSTANCE;
    }

    public void write(String line) {
        Log.d("LogRecorder", String.valueOf(line));
    }
}
