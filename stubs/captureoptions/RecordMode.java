package captureoptions;

/** Stands in for the karaoke microphone SDK's capture mode (see sdkcore.RecorderHub); RecordEngine uses mode 3. */
public enum RecordMode {
    RECORD_MODE_3
}
