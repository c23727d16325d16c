package androidx.lifecycle;

import java.util.Locale;

/** The app's time formatter placed in this package: formatSeconds(s) is "mm:ss". */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
