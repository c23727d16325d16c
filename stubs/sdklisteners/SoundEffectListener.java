package sdklisteners;

/** Stands in for the karaoke microphone SDK's SoundEffectListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface SoundEffectListener {
}
