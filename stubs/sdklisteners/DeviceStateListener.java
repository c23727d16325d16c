package sdklisteners;

/** Stands in for the karaoke microphone SDK's DeviceStateListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface DeviceStateListener {
    void onDeviceState(String name, boolean connected);
}
