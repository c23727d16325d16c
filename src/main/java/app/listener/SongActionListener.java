package app.listener;

/**
 * Told which row of a song list was tapped: its icon or the row.
 */
public interface SongActionListener {
    void onIconClick(int position);

    void onItemClick(int position);
}
