package stats;

/**
 * Counts the searches made in the song list screens (MyPlaylistActivity and MyFavoriteSongActivity
 * bump it on each search).
 */
public final class SearchStats {
    private static final SearchStats INSTANCE = new SearchStats();

    public int searchCount;

    public static SearchStats getInstance() {
        return INSTANCE;
    }
}
