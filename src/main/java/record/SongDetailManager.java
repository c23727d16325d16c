package record;

import java.util.HashMap;
import java.util.Map;

import song.SongDetail;

/**
 * The song details known to the app, by song key; the share text of a recording takes its title
 * from here when there is one.
 */
public final class SongDetailManager {
    private static SongDetailManager instance;

    public final Map<String, SongDetail> songs = new HashMap<>();

    public static synchronized SongDetailManager getInstance() {
        if (instance == null) {
            instance = new SongDetailManager();
        }
        return instance;
    }

    public SongDetail findSong(String songKey) {
        return songKey == null ? null : songs.get(songKey);
    }
}
