package app.ads;

/**
 * The sleep timer that the sleep setting screen arms: stopAtSeconds is when playback stops (epoch
 * seconds) and timerOption the chosen length (0 off, 1 to 6 the choices). PlaybackWatchdog checks
 * it each second; StartupTask makes the one instance that it hands the watchdog.
 */
public class SleepTimer {
    public static SleepTimer instance;
    public static int stopAtSeconds;
    public static int timerOption;
}
