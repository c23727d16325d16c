package app.audio;

/**
 * Told what the connected audio device reports: its connection, mic status and volumes.
 */
public interface DeviceListener {
    void onConnectionChanged(String deviceName, boolean connected);

    void setMicStatus(int micStatus);

    void setMicVolume(int volume);

    void setVolume(int volume);
}
