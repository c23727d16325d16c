package app.ads;

/**
 * The sleep timer of the player: the option chosen on the sleep page (0 is off) and the time, in
 * epoch seconds, at which the watchdog thread closes the player.
 */
public class SleepTimer {
    public static SleepTimer instance;
    public static int stopAtSeconds;
    public static int timerOption;
}
