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

    /** A share's channels, each true when it reported success; recorded nowhere. */
    public void trackSharing(boolean talentArea, boolean sinaWeibo, boolean qqSpace, boolean renren, boolean wangyiWeibo) {
    }

    /** The share flow's running record (app.bingo.BingoItem) at a share's end; recorded nowhere. */
    public void trackBingo(Object bingoItem) {
    }
}
