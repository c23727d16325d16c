package app.ads;

/**
 * Stands in for the media extractor's input (the ads SDK's bundled media player, not served):
 * what an Extractor reads from. Nothing here reads media.
 */
public interface ExtractorInput {
}
