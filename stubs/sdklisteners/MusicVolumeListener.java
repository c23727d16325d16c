package sdklisteners;

/** Stands in for the karaoke microphone SDK's MusicVolumeListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface MusicVolumeListener {
}
