package analytics;

/**
 * The share flow's analytics entry point; the share screens ask for it where a share starts, and
 * record nothing through it.
 */
public final class AnalyticsHelper {
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return INSTANCE;
    }
}
