package app.api;

public interface ConnectionListener {
    /**
     * Signals that a connection is established; no arguments are passed.
     */
    void onConnected();
}
