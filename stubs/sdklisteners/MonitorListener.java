package sdklisteners;

/** Stands in for the karaoke microphone SDK's MonitorListener (see sdkcore.RecorderHub); the stand-in never calls it. */
public interface MonitorListener {
}
