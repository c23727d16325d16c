package sdklisteners;

/** Stands in for the karaoke microphone SDK's BatteryListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface BatteryListener {
    void onBattery(int level);
}
