package app.listener;

/**
 * Told the count the recorder device reports.
 */
public interface CountListener {
    void onCount(int index);
}
