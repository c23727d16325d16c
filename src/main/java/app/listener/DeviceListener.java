package app.listener;

/**
 * Told the recorder device's state.
 */
public interface DeviceListener {
    void onDeviceState(int state);
}
