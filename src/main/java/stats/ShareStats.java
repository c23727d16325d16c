package stats;

/**
 * The share page's click counter (the share button taps of this run).
 */
public final class ShareStats {
    private static final ShareStats INSTANCE = new ShareStats();

    public int clickCount;

    public static ShareStats getInstance() {
        return INSTANCE;
    }
}
