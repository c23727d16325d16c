package history;

import java.util.List;

/**
 * Access to the play_history table (MvpDataBase.historyDao()).
 */
public interface HistoryDao {
    void insert(PlayHistory playHistory);

    /**
     * The latest row of the song, or null.
     */
    PlayHistory find(String songId);

    /**
     * Every row of the song, latest first.
     */
    List<PlayHistory> findAll(String songId);

    void delete(String songId);

    void updateVersion(String songId, int version);
}
