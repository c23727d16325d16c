package app.state;

/**
 * KaraokePlayer's states, as its transitions and checks number them; KaraokePlayer.stateNames reads
 * the field names for its log lines and state callbacks.
 */
public final class PlayerStates {
    /** After reset(): setDataSource() may be called. */
    public static final int IDLE = 0;
    /** After setDataSource(): prepare() may be called. */
    public static final int INITIALIZED = 1;
    public static final int PREPARING = 2;
    public static final int PREPARED = 3;
    public static final int STARTED = 4;
    public static final int PAUSED = 5;
    public static final int STOPPED = 6;
    /** The music track played to its end. */
    public static final int PLAYBACK_COMPLETED = 7;
    /** After release(). */
    public static final int RELEASED = 8;
    public static final int ERROR = 9;
    /** A stop, play or prepare is under way. */
    public static final int BUSY = 10;
    /** A new player, before its engines are set up. */
    public static final int CREATED = 11;
}
