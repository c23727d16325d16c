package sdklisteners;

/** Stands in for the karaoke microphone SDK's VocalRemovalListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface VocalRemovalListener {
    void onVocalRemoval(int channelStrategy, int vocalRemoval);
}
