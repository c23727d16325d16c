package stats;

/**
 * Counts the searches made in the playlist screens (MyPlaylistActivity bumps it on each search).
 */
public final class SearchStats {
    private static final SearchStats INSTANCE = new SearchStats();

    public int searchCount;

    public static SearchStats getInstance() {
        return INSTANCE;
    }
}
