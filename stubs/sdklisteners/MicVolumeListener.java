package sdklisteners;

/** Stands in for the karaoke microphone SDK's MicVolumeListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface MicVolumeListener {
    void onMicVolume(int volume);
}
