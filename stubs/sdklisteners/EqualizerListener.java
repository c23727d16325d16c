package sdklisteners;

/** Stands in for the karaoke microphone SDK's EqualizerListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface EqualizerListener {
}
