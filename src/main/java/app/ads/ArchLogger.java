package app.ads;

/**
 * Takes the architecture check's log lines (a code and a text) and its errors.
 */
public interface ArchLogger {
    void log(int code, String message);

    void logException(int code, long value, Throwable error);
}
