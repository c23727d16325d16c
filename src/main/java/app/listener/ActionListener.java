package app.listener;

/**
 * Told when a song was bought (paid for or unlocked), so a song list or page can show it as owned.
 */
public interface ActionListener {
    void onBuySong(String songId);
}
