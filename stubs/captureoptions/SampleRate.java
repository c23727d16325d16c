package captureoptions;

/** Stands in for the karaoke microphone SDK's capture rates (see sdkcore.RecorderHub). */
public enum SampleRate {
    SAMPLE_RATE_16K, SAMPLE_RATE_32K, SAMPLE_RATE_44K, SAMPLE_RATE_48K
}
