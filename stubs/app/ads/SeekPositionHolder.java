package app.ads;

/**
 * Stands in for the media extractor's seek-position holder (the ads SDK's bundled media player,
 * not served): where an Extractor asks the caller to seek to.
 */
public final class SeekPositionHolder {
    public long position;
}
