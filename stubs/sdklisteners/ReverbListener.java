package sdklisteners;

/** Stands in for the karaoke microphone SDK's ReverbListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface ReverbListener {
    void onReverber(int value);
}
