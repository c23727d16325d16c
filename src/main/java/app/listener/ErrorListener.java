package app.listener;

/**
 * Told an error code from the recorder device.
 */
public interface ErrorListener {
    void onError(int code);
}
