package history;

/**
 * One row of the play_history table: a song the user played and the version of its files at
 * that time. A song may have several rows; id orders them.
 */
public class PlayHistory {
    public long id;
    public String songId;
    public int version;

    public PlayHistory() {
    }

    public PlayHistory(String songId, int version) {
        this.songId = songId;
        this.version = version;
    }
}
