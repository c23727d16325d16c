package sdklisteners;

/** Stands in for the karaoke microphone SDK's KeyEventListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface KeyEventListener {
}
