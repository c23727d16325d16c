package timing;

import app.audio3.Logger2;

/**
 * Logs how long a step took: the message gets the milliseconds since the start time appended.
 */
public final class ElapsedLog {
    private ElapsedLog() {
    }

    public static void log(long startMillis, StringBuilder message, String tag) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug(tag, message.append(System.currentTimeMillis() - startMillis).append(" ms").toString());
        }
    }
}
