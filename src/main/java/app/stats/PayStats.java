package app.stats;

/**
 * The app's running counters: the general data count with its two values (restored from the
 * stored "count&x&value2&value3" at start), and the diamonds paid and purchases made, in all and
 * in this session.
 */
public final class PayStats {
    private static PayStats instance;

    public int count;
    public int value2;
    public int value3;
    public int totalFee;
    public int sessionFee;
    public int totalCount;
    public int sessionCount;

    public static synchronized PayStats getInstance() {
        if (instance == null) {
            instance = new PayStats();
        }
        return instance;
    }
}
