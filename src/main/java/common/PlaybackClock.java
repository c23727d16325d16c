package common;

/**
 * The reference point a player extrapolates its position from while playing: the position
 * (seconds) taken at uptime lastUpdate (milliseconds); a negative lastUpdate means none is set.
 */
public final class PlaybackClock {
    public long lastUpdate = -1L;
    public float base;
}
