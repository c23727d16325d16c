package app.listener;

/**
 * Told how far the recorder device's data transfer has come.
 */
public interface DataListener {
    void onData(int total, int current);
}
