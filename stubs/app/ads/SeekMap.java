package app.ads;

/**
 * Stands in for the media player's seek map (the ads SDK's bundled media player, not served):
 * the members ChunkIndex gives.
 */
public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    /** The position of the sample to seek to for the given time. */
    long getSampleAt(long timeUs);
}
