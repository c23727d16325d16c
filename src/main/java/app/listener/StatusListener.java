package app.listener;

/**
 * Told when the recorder device at an address connects or disconnects.
 */
public interface StatusListener {
    void onStatusChanged(String address, boolean status);
}
