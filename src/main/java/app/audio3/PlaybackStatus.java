/*
 * Holds a volume and a position in milliseconds; the position is -1 until it is set.
 */
package app.audio3;

public final class PlaybackStatus {
    public float volume;
    public long positionMs = -1L;
}
