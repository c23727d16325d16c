package app.ads;

/**
 * Pairs a source with a timestamp.
 */
public final class TimestampedSource {
  /**
   * Immutable pairing; the timestamp is stored as given.
   */
  public final Source source;
  public final long timestamp;

  public TimestampedSource(Source source, long timestamp) {
    this.source = source;
    this.timestamp = timestamp;
  }
}
