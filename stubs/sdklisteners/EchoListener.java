package sdklisteners;

/** Stands in for the karaoke microphone SDK's EchoListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface EchoListener {
}
