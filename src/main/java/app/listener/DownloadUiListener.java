package app.listener;

import app.data.SongInfo;

/**
 * Told how the song download goes: a failed song with its error code, a finished song, a
 * song's progress in percent, and a song whose download was cancelled.
 */
public interface DownloadUiListener {
    void onDownloadError(String songId, int code);

    void onDownloadFinished(SongInfo song);

    void onProgressUpdated(SongInfo song, int percent);

    /** The current song's download was cancelled; screens that show no download state ignore it. */
    default void onSongFailed(SongInfo song) {
    }
}
