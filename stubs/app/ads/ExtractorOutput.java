package app.ads;

/**
 * Stands in for the media extractor's output (the ads SDK's bundled media player, not served):
 * what an Extractor writes its tracks to.
 */
public interface ExtractorOutput {
}
