package app.audio2;

/**
 * What SampleAnalyzer reads for each analysed frame (KaraokePlayer's AnalyzerSessionState).
 */
public interface SampleInfoSource {
}
